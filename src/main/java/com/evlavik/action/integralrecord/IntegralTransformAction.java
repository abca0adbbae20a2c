/*
 * Converts a member's points into red-packet balance. The member is loaded by userId and the
 * request token must match the stored one. IntegrarecordDao.integralTransform then does the
 * conversion, and its int result is mapped to an outcome. Only result 1 counts as success; 2 and
 * every other value leave by distinct ServiceExceptions.
 */
package com.evlavik.action.integralrecord;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.integralrecord.IntegrarecordDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.integralrecord.IntegralTransformRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import org.apache.commons.lang.StringUtils;

/**
 * 积分转换：积分按 INTEGRAL_TRANS_RATE 转成红包余额
 */
public class IntegralTransformAction extends BaseAction<IntegralTransformRequestObject> {

	@Override
	protected void doBusiness(IntegralTransformRequestObject request, ResponseBaseObject response) throws ServiceException {
		response.setErrorCode(AppErrorCode.SUCCESS.getCode());
		response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		// The timer starts before the member lookup, so dbTimeUsed covers both the lookup and the
		// conversion.
		long beginTime = System.currentTimeMillis();
		UserModel user = UserInfoDao.queryByUserId(request.getUserId());
		if (user == null) {
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		// The compare is null-safe, so a member with no stored token never matches, since
		// isAppRequestValid already rejects a blank request token.
		if (!StringUtils.equals(user.getToken(), request.getToken())) {
			throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		// 2：积分不大于0或超过会员积分，未做任何改动
		int flag = IntegrarecordDao.integralTransform(request);
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
		if (flag == 2) {
			throw new ServiceException(AppErrorCode.Integral_ERROR, AppErrorCode.Integral_ERROR.getErrMsg());
		}
		// Any result other than 1 or 2, for example 0 or -1, is reported as a general conversion
		// failure.
		if (flag != 1) {
			throw new ServiceException(AppErrorCode.IntegralTransform_ERROR, AppErrorCode.IntegralTransform_ERROR.getErrMsg());
		}
	}

	@Override
	protected boolean isAppRequestValid(IntegralTransformRequestObject request) throws ServiceException {
		// userId and token use isBlank, so whitespace-only values are rejected. Version, platform
		// and device number use isEmpty, which accepts " ".
		return request != null && request.getParam() != null
				&& request.getParam().getIntegral() != null
				&& !StringUtils.isBlank(request.getUserId())
				&& !StringUtils.isBlank(request.getToken())
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber());
	}

	@Override
	protected Class<IntegralTransformRequestObject> getRequestObject() {
		return IntegralTransformRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ResponseBaseObject();
	}
}
