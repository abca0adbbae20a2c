/*
 * Resets a member's password by phone once the SMS captcha is confirmed. The steps run in order:
 * find the member by phone, check the captcha through CaptchaCheck, hash phone plus new password,
 * then write a model that holds only the id and the new hash. Any failed step throws a
 * ServiceException, so the password changes only after every earlier check has passed.
 */
package com.evlavik.action.userInfo;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.EncryptUtil;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.userInfo.ForgetPasswordRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;

/**
 * 忘记密码：凭短信验证码重设密码 MD5(手机号+新密码)
 */
public class ForgetPwdAction extends BaseAction<ForgetPasswordRequestObject> {

	@Override
	protected void doBusiness(ForgetPasswordRequestObject request, ResponseBaseObject response) throws ServiceException {
		response.setErrorCode(AppErrorCode.SUCCESS.getCode());
		response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		long beginTime = System.currentTimeMillis();
		String phone = request.getParam().getPhone();
		UserModel user = UserInfoDao.findMemberByPhone(phone);
		// An unknown phone fails before the captcha is checked, so CaptchaCheck is never reached
		// for it.
		if (user == null) {
			throw new ServiceException(AppErrorCode.FORGET_PWD_MEMBER_EXIST, AppErrorCode.FORGET_PWD_MEMBER_EXIST.getErrMsg());
		}
		CaptchaCheck.check(phone, request.getParam().getCaptcha());
		UserModel update = new UserModel();
		update.setId(user.getId());
		try {
			// The hash input is the phone followed by the password, the same as in RegisterAction.
			// A change here must be made in both places, or passwords set by one will not match
			// those set by the other.
			update.setPasswd(EncryptUtil.Md5(phone + request.getParam().getUserPwd()));
		} catch (Exception e) {
			// The full stack trace becomes the message attached to NO_SUCH_ALGORITHM.
			throw new ServiceException(AppErrorCode.NO_SUCH_ALGORITHM, ExceptionUtils.getFullStackTrace(e));
		}
		// Fewer than one updated row means the password was not changed, and it is reported as
		// FORGET_PWD_ERROR.
		if (UserInfoDao.updatePwdByLoginName(update) < 1) {
			throw new ServiceException(AppErrorCode.FORGET_PWD_ERROR, AppErrorCode.FORGET_PWD_ERROR.getErrMsg());
		}
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
	}

	@Override
	protected boolean isAppRequestValid(ForgetPasswordRequestObject request) throws ServiceException {
		return request != null && request.getParam() != null
				&& !StringUtils.isBlank(request.getParam().getPhone())
				&& !StringUtils.isBlank(request.getParam().getCaptcha())
				&& !StringUtils.isBlank(request.getParam().getUserPwd())
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber());
	}

	@Override
	protected Class<ForgetPasswordRequestObject> getRequestObject() {
		return ForgetPasswordRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ResponseBaseObject();
	}
}
