/*
 * Returns every city as id, name and code, with no member check. ProvinceDao.queryCityLst is
 * called with null, where ProvinceAction passes a province id. Each row is mapped in the order
 * returned. A null city code becomes an empty string, while id and name are copied as stored. The
 * recorded DB time covers both the query and the mapping.
 */
package com.evlavik.action.userInfo;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.userInfo.ProvinceDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.CityModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.userinfo.CityResponseObject;
import com.evlavik.model.response.userinfo.CityResponseParam;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 市列表：所有城市
 */
public class CityAction extends BaseAction<RequestBaseObject> {

	@Override
	protected void doBusiness(RequestBaseObject request, ResponseBaseObject response) throws ServiceException {
		CityResponseObject res = (CityResponseObject) response;
		res.setErrorCode(AppErrorCode.SUCCESS.getCode());
		res.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		long beginTime = System.currentTimeMillis();
		List<CityResponseParam> lstCity = new ArrayList<CityResponseParam>();
		for (CityModel city : ProvinceDao.queryCityLst(null)) {
			CityResponseParam param = new CityResponseParam();
			param.setCityId(city.getId());
			param.setCityName(city.getName());
			// Defaulting the code keeps these entries the same shape as the city entries nested in
			// ProvinceAction's response.
			param.setCityCode(StringUtils.defaultString(city.getCode()));
			lstCity.add(param);
		}
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
		res.setLstCity(lstCity);
	}

	@Override
	protected boolean isAppRequestValid(RequestBaseObject request) throws ServiceException {
		// The request has no param, so only the client fields are checked.
		return request != null && !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber());
	}

	@Override
	protected Class<RequestBaseObject> getRequestObject() {
		return RequestBaseObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new CityResponseObject();
	}
}
