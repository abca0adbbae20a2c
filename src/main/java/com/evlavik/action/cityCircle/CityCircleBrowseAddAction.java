/*
 * Confirms that a city-circle post exists, throwing CITYCIRCLE_IS_NOT_EXSISTS otherwise, and
 * changes no data. Only the post id plus version, platform and device number are required, so the
 * caller need not be logged in.
 */
package com.evlavik.action.cityCircle;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.cityCircle.CityCircleDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.cityCircle.CityCircleBrowseAddRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import org.apache.commons.lang.StringUtils;

/**
 * 帖子浏览（1055）：CityCircleInfoActivity 打开帖子时与 1053 一同发出，浏览数已由 1053 记下，
 * 这里只确认帖子存在，免得一次打开记两次
 */
public class CityCircleBrowseAddAction extends BaseAction<CityCircleBrowseAddRequestObject> {

	@Override
	protected void doBusiness(CityCircleBrowseAddRequestObject request, ResponseBaseObject responseBase) throws ServiceException {
		responseBase.setErrorCode(AppErrorCode.SUCCESS.getCode());
		responseBase.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		// This lookup is the whole effect of the request; no count or record is written here.
		if (CityCircleDao.queryById(request.getParam().getCircleid()) == null) {
			throw new ServiceException(AppErrorCode.CITYCIRCLE_IS_NOT_EXSISTS, AppErrorCode.CITYCIRCLE_IS_NOT_EXSISTS.getErrMsg());
		}
	}

	@Override
	protected boolean isAppRequestValid(CityCircleBrowseAddRequestObject request) throws ServiceException {
		// No user id or token is checked, unlike the actions that change data.
		return request != null && request.getParam() != null
				&& !StringUtils.isBlank(request.getParam().getCircleid())
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber());
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return CityCircleBrowseAddRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ResponseBaseObject();
	}
}
