/*
 * Clears the calling member's cart. It takes a plain base request with no param, checks that the
 * user exists and that the token matches, and then deletes all cart rows for that user id.
 */
package com.evlavik.action.shopcart;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.shopcart.ShopcartDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import org.apache.commons.lang.StringUtils;

/**
 * 清空购物车（当前会员的全部记录；本来为空也算成功）
 */
public class ShopcartClearAction extends BaseAction<RequestBaseObject> {

	@Override
	protected void doBusiness(RequestBaseObject request, ResponseBaseObject response) throws ServiceException {
		response.setErrorCode(AppErrorCode.SUCCESS.getCode());
		response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());

		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		if (queryModel == null) {
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		if (!StringUtils.equals(queryModel.getToken(), request.getToken())) {
			throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		try {
			// The returned count is ignored, so an empty cart still ends with SUCCESS.
			ShopcartDao.deleteByMemberId(request.getUserId());
		} catch (ServiceException e) {
			// Only a ServiceException is rewrapped with SHOPCART_CLEAR_ERROR, keeping its message;
			// any other exception passes through unchanged.
			throw new ServiceException(AppErrorCode.SHOPCART_CLEAR_ERROR, e.getMessage());
		}
	}

	@Override
	protected boolean isAppRequestValid(RequestBaseObject request) throws ServiceException {
		// No param is needed; the user id and token must be non-blank.
		return request != null
				&& !StringUtils.isBlank(request.getUserId())
				&& !StringUtils.isBlank(request.getToken())
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber());
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		// The base request type is enough because the operation uses no fields beyond the user id,
		// the token and the client fields.
		return RequestBaseObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ResponseBaseObject();
	}
}
