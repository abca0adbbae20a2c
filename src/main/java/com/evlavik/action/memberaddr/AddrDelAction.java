/*
 * Deletes one of the calling member's delivery addresses. After the member and token checks, the
 * address is loaded by id and must belong to this member. AddrDao.delete then removes it by that
 * same id.
 */
package com.evlavik.action.memberaddr;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.memberaddr.AddrDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.AddrModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.memberaddr.AddrDelRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import org.apache.commons.lang.StringUtils;

/**
 * 删除收货地址
 */
public class AddrDelAction extends BaseAction<AddrDelRequestObject> {

	@Override
	protected void doBusiness(AddrDelRequestObject request, ResponseBaseObject response) throws ServiceException {
		response.setErrorCode(AppErrorCode.SUCCESS.getCode());
		response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());

		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		if (queryModel == null) {
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		if (!StringUtils.equals(queryModel.getToken(), request.getToken())) {
			throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
		}

		// 只能删除自己的地址
		AddrModel exist = AddrDao.queryById(request.getParam().getAddrId());
		// A missing address and one owned by another member both give ADDR_DEL_NOT_EXIST, so the
		// response does not tell the two apart.
		if (exist == null || !StringUtils.equals(exist.getMember_id(), request.getUserId())) {
			throw new ServiceException(AppErrorCode.ADDR_DEL_NOT_EXIST, AppErrorCode.ADDR_DEL_NOT_EXIST.getErrMsg());
		}
		// The delete uses only the address id, and ownership is settled by the lookup above, so
		// that lookup must stay ahead of the delete. A result below 1, meaning no row was removed,
		// becomes ADDR_DEL_ERROR.
		if (AddrDao.delete(request.getParam().getAddrId()) < 1) {
			throw new ServiceException(AppErrorCode.ADDR_DEL_ERROR, AppErrorCode.ADDR_DEL_ERROR.getErrMsg());
		}
	}

	@Override
	protected boolean isAppRequestValid(AddrDelRequestObject request) throws ServiceException {
		// addrId must be non-blank. userId and token use isBlank, while version, platform and
		// device number use isEmpty.
		return request != null && request.getParam() != null
				&& !StringUtils.isBlank(request.getUserId())
				&& !StringUtils.isBlank(request.getToken())
				&& !StringUtils.isBlank(request.getParam().getAddrId())
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber());
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return AddrDelRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ResponseBaseObject();
	}
}
