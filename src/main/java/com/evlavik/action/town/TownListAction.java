/*
 * Lists the districts under one city id, with no member or token check. ProvinceDao.queryAreaLst
 * supplies the area rows, and each is mapped to a town id and name in the order returned. The city
 * id is passed through unchanged and must be non-blank. The time spent on the query and the
 * mapping is recorded as DB time.
 */
package com.evlavik.action.town;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.userInfo.ProvinceDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.AreaModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.town.TownListRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.town.TownListResponseObject;
import com.evlavik.model.response.town.TownListResponseParam;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 城市下的区县（客户端的城市选择页按城市id查询）
 */
public class TownListAction extends BaseAction<TownListRequestObject> {

	@Override
	protected void doBusiness(TownListRequestObject request, ResponseBaseObject response) throws ServiceException {
		TownListResponseObject res = (TownListResponseObject) response;
		res.setErrorCode(AppErrorCode.SUCCESS.getCode());
		res.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		long beginTime = System.currentTimeMillis();
		List<TownListResponseParam> recordList = new ArrayList<TownListResponseParam>();
		for (AreaModel area : ProvinceDao.queryAreaLst(request.getParam().getCityId())) {
			TownListResponseParam param = new TownListResponseParam();
			param.setTownId(area.getId());
			// The name is copied without a default, unlike the text fields in the other list
			// actions, so a null name stays null.
			param.setName(area.getName());
			recordList.add(param);
		}
		// Taken after the loop, so the recorded time includes mapping as well as the query.
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
		res.setRecordList(recordList);
	}

	@Override
	protected boolean isAppRequestValid(TownListRequestObject request) throws ServiceException {
		return request != null && request.getParam() != null
				&& !StringUtils.isBlank(request.getParam().getCityId())
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber());
	}

	@Override
	protected Class<TownListRequestObject> getRequestObject() {
		return TownListRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new TownListResponseObject();
	}
}
