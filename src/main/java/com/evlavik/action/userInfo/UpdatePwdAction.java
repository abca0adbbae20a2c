/*
 * Changes a member's password after checking the member, the session token and the old password.
 * doBusiness loads the member by id and rejects a token that differs from the stored one. It then
 * hashes the old and new passwords, each prefixed with the stored phone number, and writes the new
 * hash only when the old hash equals the stored one. isAppRequestValid lists the fields a request
 * must carry, and the two get methods name the request class and a plain response object.
 */
package com.evlavik.action.userInfo;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.EncryptUtil;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.userInfo.UpdatePwdRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;

/**
 * 修改密码：原密码须正确，新密码存为 MD5(手机号+新密码)，与登录一致
 */
public class UpdatePwdAction extends BaseAction<UpdatePwdRequestObject> {

	@Override
	protected void doBusiness(UpdatePwdRequestObject request, ResponseBaseObject response) throws ServiceException {
		// Success is preset here, and every failure below leaves by throwing a ServiceException
		// with its own code.
		response.setErrorCode(AppErrorCode.SUCCESS.getCode());
		response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		long beginTime = System.currentTimeMillis();
		UserModel user = UserInfoDao.queryByUserId(request.getUserId());
		if (user == null) {
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		// StringUtils.equals counts two nulls as equal, but isAppRequestValid already rejects a
		// blank request token.
		if (!StringUtils.equals(user.getToken(), request.getToken())) {
			throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		String oldPwd;
		String newPwd;
		// Both hashes are made before any comparison, and a failure in either (missing MD5 or
		// UTF-8 support) is reported with the full stack trace as its message.
		try {
			oldPwd = EncryptUtil.Md5(user.getPhone() + request.getParam().getOldPwd());
			newPwd = EncryptUtil.Md5(user.getPhone() + request.getParam().getNewPwd());
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.UPDATE_PWD_NO_SUCH_ALGORITHM, ExceptionUtils.getFullStackTrace(e));
		}
		// For phone "12345678901" and old password "abc", Md5 hashes "12345678901abc". The
		// case-insensitive compare matches a stored hash in upper- or lowercase hex against Md5's
		// lowercase output.
		if (!oldPwd.equalsIgnoreCase(user.getPasswd())) {
			throw new ServiceException(AppErrorCode.UPDATE_PWD_PERROR, AppErrorCode.UPDATE_PWD_PERROR.getErrMsg());
		}
		// A fresh model carrying only the member id and the new hash is passed to the update.
		UserModel update = new UserModel();
		update.setId(user.getId());
		update.setPasswd(newPwd);
		// An update that reports fewer than one changed row counts as failure.
		if (UserInfoDao.updatePassWord(update) < 1) {
			throw new ServiceException(AppErrorCode.UPDATE_PWD_ERROR, AppErrorCode.UPDATE_PWD_ERROR.getErrMsg());
		}
		// The time logged spans the member lookup, the hashing and the update.
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
	}

	@Override
	protected boolean isAppRequestValid(UpdatePwdRequestObject request) throws ServiceException {
		// The passwords, user id and token must be non-blank, while version, platform and device
		// number need only be non-empty, so whitespace alone passes for those three.
		return request != null && request.getParam() != null
				&& !StringUtils.isBlank(request.getParam().getOldPwd())
				&& !StringUtils.isBlank(request.getParam().getNewPwd())
				&& !StringUtils.isBlank(request.getUserId())
				&& !StringUtils.isBlank(request.getToken())
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber());
	}

	@Override
	protected Class<UpdatePwdRequestObject> getRequestObject() {
		return UpdatePwdRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ResponseBaseObject();
	}
}
