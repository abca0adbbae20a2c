/*
 * Creates a member account after three checks in a fixed order: the phone is unused, the referrer
 * phone (if given) belongs to a member, and the captcha passes CaptchaCheck. It then builds the
 * user row with a random UUID id, the hashed password, default sex "2", the referrer phone and a
 * token, and inserts it. The response carries the new member's id, phone and sex, plus the
 * register red packet amount read from the dictionary.
 */
package com.evlavik.action.userInfo;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.common.EncryptUtil;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.userInfo.RegisterRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.userinfo.RegisterResponseObject;
import com.evlavik.model.response.userinfo.UserInfoResponseParam;

import java.util.Date;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;

/**
 * 会员注册：手机号未注册、推荐人存在、短信验证码有效，密码为 MD5(手机号+密码)，与登录一致
 */
public class RegisterAction extends BaseAction<RegisterRequestObject> {

	@Override
	protected void doBusiness(RegisterRequestObject request, ResponseBaseObject response) throws ServiceException {
		RegisterResponseObject res = (RegisterResponseObject) response;
		res.setErrorCode(AppErrorCode.SUCCESS.getCode());
		res.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		long beginTime = System.currentTimeMillis();
		String phone = request.getParam().getPhone();
		if (UserInfoDao.findMemberByPhone(phone) != null) {
			throw new ServiceException(AppErrorCode.ACCOUNT_EXIST, AppErrorCode.ACCOUNT_EXIST.getErrMsg());
		}
		// trimToNull treats a blank referrer the same as none, so "   " skips the lookup and is
		// stored as null.
		String recommendephone = StringUtils.trimToNull(request.getParam().getRecommendephone());
		if (recommendephone != null && UserInfoDao.findMemberByPhone(recommendephone) == null) {
			throw new ServiceException(AppErrorCode.ACCOUNT_INSERT_RECOM_ERROR, AppErrorCode.ACCOUNT_INSERT_RECOM_ERROR.getErrMsg());
		}
		// Runs after the account checks, so a duplicate phone or a bad referrer fails without
		// reaching CaptchaCheck.
		CaptchaCheck.check(phone, request.getParam().getCaptch());

		UserModel userModel = new UserModel();
		userModel.setId(UUID.randomUUID().toString());
		try {
			userModel.setPasswd(EncryptUtil.Md5(phone + request.getParam().getPasswd()));
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.ACCOUNT_BUILD_PWD_FAILED, ExceptionUtils.getFullStackTrace(e));
		}
		userModel.setPhone(phone);
		userModel.setReg_date(new Date());
		userModel.setSex("2");
		userModel.setRecommende_phone(recommendephone);
		// The token is DateUtil.getNowLongTime followed by the UUID. It is the value the token
		// checks in other actions compare against.
		userModel.setToken(DateUtil.getNowLongTime() + userModel.getId());
		// An insert count under 1 means the account was not created.
		if (UserInfoDao.insertUser(userModel) < 1) {
			throw new ServiceException(AppErrorCode.ACCOUNT_INSERT_FAILED, AppErrorCode.ACCOUNT_INSERT_FAILED.getErrMsg());
		}
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));

		//注册赠送的红包，insertUser 记入会员红包余额
		Float registerRed = Constant.formatFloat2Num(Float.parseFloat(DictionaryDao.queryByCode("REGISTER_REDPACKET").getVal()));
		// The REGISTER_REDPACKET value is parsed as a float and passed through
		// Constant.formatFloat2Num. Both redpacket and registerRed below carry that same value.
		UserInfoResponseParam member = new UserInfoResponseParam();
		member.setMemberId(userModel.getId());
		member.setPhone(phone);
		member.setSex(userModel.getSex());
		member.setRedpacket(registerRed);
		member.setRegisterRed(registerRed);
		res.setMember(member);
	}

	@Override
	protected boolean isAppRequestValid(RegisterRequestObject request) throws ServiceException {
		// The referrer phone is optional and is not checked here.
		return request != null && request.getParam() != null
				&& !StringUtils.isBlank(request.getParam().getPhone())
				&& !StringUtils.isBlank(request.getParam().getPasswd())
				&& !StringUtils.isBlank(request.getParam().getCaptch())
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber());
	}

	@Override
	protected Class<RegisterRequestObject> getRequestObject() {
		return RegisterRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new RegisterResponseObject();
	}
}
