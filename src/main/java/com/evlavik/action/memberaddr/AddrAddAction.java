/*
 * Adds a delivery address for the calling member. The member is loaded and the token compared,
 * then an AddrModel is filled from the request param and inserted through AddrDao.add. The owner
 * is always the authenticated userId, never a value from the param, and the new id is a random
 * UUID string.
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
import com.evlavik.model.request.memberaddr.AddrAddRequestObject;
import com.evlavik.model.request.memberaddr.AddrAddRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;

import java.util.UUID;

import org.apache.commons.lang.StringUtils;

/**
 * 新增收货地址
 */
public class AddrAddAction extends BaseAction<AddrAddRequestObject> {

	@Override
	protected void doBusiness(AddrAddRequestObject request, ResponseBaseObject response) throws ServiceException {
		response.setErrorCode(AppErrorCode.SUCCESS.getCode());
		response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());

		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		if (queryModel == null) {
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		if (!StringUtils.equals(queryModel.getToken(), request.getToken())) {
			throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
		}

		// isAppRequestValid guarantees name, phone, area and locaddress are non-blank. city, info,
		// lat and lon are copied as sent and may be null.
		AddrAddRequestParam param = request.getParam();
		AddrModel model = new AddrModel();
		model.setId(UUID.randomUUID().toString());
		model.setMember_id(request.getUserId());
		model.setName(param.getName());
		model.setPhone(param.getPhone());
		model.setCity(param.getCity());
		model.setArea(param.getArea());
		model.setLoc_address(param.getLocaddress());
		model.setInfo(param.getInfo());
		model.setLat(param.getLat());
		model.setLon(param.getLon());
		// Only an exact "1" makes the address the default; null, "", "2" and " 1" all become "0".
		model.setIsdefault(StringUtils.equals(param.getIsdefault(), "1") ? "1" : "0");
		// A return below 1 means no row was written, which is reported as ADDR_ADD_ERROR.
		if (AddrDao.add(model) < 1) {
			throw new ServiceException(AppErrorCode.ADDR_ADD_ERROR, AppErrorCode.ADDR_ADD_ERROR.getErrMsg());
		}
	}

	@Override
	protected boolean isAppRequestValid(AddrAddRequestObject request) throws ServiceException {
		// getParam() is required to be non-null here, and doBusiness reads it without a check of
		// its own.
		return request != null && request.getParam() != null
				&& !StringUtils.isBlank(request.getUserId())
				&& !StringUtils.isBlank(request.getToken())
				&& !StringUtils.isBlank(request.getParam().getName())
				&& !StringUtils.isBlank(request.getParam().getPhone())
				&& !StringUtils.isBlank(request.getParam().getArea())
				&& !StringUtils.isBlank(request.getParam().getLocaddress())
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber());
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return AddrAddRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ResponseBaseObject();
	}
}
