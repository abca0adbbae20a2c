/*
 * Builds the complete province, city and district tree in one response. For each province it
 * queries that province's cities, and for each city it queries that city's districts. The number
 * of DAO calls is therefore one, plus the province count, plus the city count. Provinces
 * contribute only their names, cities their id, name and code, and districts their id and name,
 * all in the order the DAO returns them.
 */
package com.evlavik.action.userInfo;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.userInfo.ProvinceDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.AreaModel;
import com.evlavik.model.db.CityModel;
import com.evlavik.model.db.ProvinceModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.userInfo.ProvinceRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.userinfo.AreaResponseParam;
import com.evlavik.model.response.userinfo.CityResponseParam;
import com.evlavik.model.response.userinfo.ProvinceResponseObject;
import com.evlavik.model.response.userinfo.ProvinceResponseParam;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 省列表：省、市、区县三级
 */
public class ProvinceAction extends BaseAction<ProvinceRequestObject> {

	@Override
	protected void doBusiness(ProvinceRequestObject request, ResponseBaseObject response) throws ServiceException {
		ProvinceResponseObject res = (ProvinceResponseObject) response;
		res.setErrorCode(AppErrorCode.SUCCESS.getCode());
		res.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		long beginTime = System.currentTimeMillis();
		List<ProvinceResponseParam> lstProvince = new ArrayList<ProvinceResponseParam>();
		for (ProvinceModel province : ProvinceDao.queryProvinceLst()) {
			ProvinceResponseParam provinceParam = new ProvinceResponseParam();
			// The province id is used only for the city query and is not placed in the response.
			provinceParam.setName(province.getName());
			List<CityResponseParam> lstCity = new ArrayList<CityResponseParam>();
			// For example, 2 provinces with 3 cities each cost 1 + 2 + 6 = 9 queries.
			for (CityModel city : ProvinceDao.queryCityLst(province.getId())) {
				CityResponseParam cityParam = new CityResponseParam();
				cityParam.setCityId(city.getId());
				cityParam.setCityName(city.getName());
				// Null city codes become empty strings, matching CityAction.
				cityParam.setCityCode(StringUtils.defaultString(city.getCode()));
				List<AreaResponseParam> lstArea = new ArrayList<AreaResponseParam>();
				for (AreaModel area : ProvinceDao.queryAreaLst(city.getId())) {
					AreaResponseParam areaParam = new AreaResponseParam();
					areaParam.setAreaId(area.getId());
					areaParam.setAreaName(area.getName());
					lstArea.add(areaParam);
				}
				cityParam.setLstArea(lstArea);
				lstCity.add(cityParam);
			}
			provinceParam.setLstCity(lstCity);
			lstProvince.add(provinceParam);
		}
		// Covers the whole nested build, with queries and mapping together.
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
		res.setLstProvince(lstProvince);
	}

	@Override
	protected boolean isAppRequestValid(ProvinceRequestObject request) throws ServiceException {
		// Only the client fields are checked; nothing else in the request is read.
		return request != null && !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber());
	}

	@Override
	protected Class<ProvinceRequestObject> getRequestObject() {
		return ProvinceRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ProvinceResponseObject();
	}
}
