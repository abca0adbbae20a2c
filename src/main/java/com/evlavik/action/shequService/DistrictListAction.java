/*
 * Lists the districts of a city. citycode, lat and lon from the param go into one query model for
 * ProvinceDao.queryDistrictLst, and each result keeps only its id and name. The results keep the
 * order the DAO returns them in.
 */
package com.evlavik.action.shequService;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.userInfo.ProvinceDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.DistrictsModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.shequService.DistrictListRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.shequService.DistrictListResponseObject;
import com.evlavik.model.response.shequService.DistrictListResponseParam;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 区域列表：城市的行政区域，离定位点近的在前（客户端把前10个当作附近）
 */
public class DistrictListAction extends BaseAction<DistrictListRequestObject> {

	@Override
	protected void doBusiness(DistrictListRequestObject request, ResponseBaseObject response) throws ServiceException {
		DistrictListResponseObject res = (DistrictListResponseObject) response;
		res.setErrorCode(AppErrorCode.SUCCESS.getCode());
		res.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		// The timer covers only the DAO call and the mapping, since no member lookup is made.
		long beginTime = System.currentTimeMillis();
		DistrictsModel query = new DistrictsModel();
		query.setCity_code(request.getParam().getCitycode());
		query.setLat(request.getParam().getLat());
		query.setLon(request.getParam().getLon());
		List<DistrictListResponseParam> recordList = new ArrayList<DistrictListResponseParam>();
		for (DistrictsModel district : ProvinceDao.queryDistrictLst(query)) {
			DistrictListResponseParam param = new DistrictListResponseParam();
			param.setDistrictId(district.getId());
			// name is passed through without a default, unlike in the other list actions here, so
			// a null name stays null.
			param.setName(district.getName());
			recordList.add(param);
		}
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
		res.setRecordList(recordList);
	}

	@Override
	protected boolean isAppRequestValid(DistrictListRequestObject request) throws ServiceException {
		// Only param must exist. citycode, lat and lon are not checked and reach the query as
		// sent, possibly null.
		return request != null && request.getParam() != null
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber());
	}

	@Override
	protected Class<DistrictListRequestObject> getRequestObject() {
		return DistrictListRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new DistrictListResponseObject();
	}
}
