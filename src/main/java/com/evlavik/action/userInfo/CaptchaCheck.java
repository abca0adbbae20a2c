/*
 * Verifies a phone-and-captcha pair for registration and password reset. It throws a
 * ServiceException on failure and returns normally on success. It reads the send time and the
 * message row separately, rejects a missing or voided row, and then compares the elapsed whole
 * minutes against the limit.
 */
package com.evlavik.action.userInfo;

import com.evlavik.common.DateUtil;
import com.evlavik.dao.message.MessageDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.SysMessageModel;
import com.evlavik.model.errorCode.AppErrorCode;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 短信验证码校验（注册、忘记密码），与 LoginAction.isCaptcheValid 相同：验证码须存在、未作废，且发送不超过3分钟
 */
class CaptchaCheck {

	static void check(String phone, String captcha) throws ServiceException {
		String sendDate = MessageDao.getSendDateByCaptcha(captcha, phone);
		SysMessageModel m = new SysMessageModel();
		m.setPhone(phone);
		m.setCaptcha(captcha);
		SysMessageModel messageModel = MessageDao.queryMessage(m);
		if (messageModel == null) {
			throw new ServiceException(AppErrorCode.REG_CAPTCHA_IN_ERROR, AppErrorCode.REG_CAPTCHA_IN_ERROR.getErrMsg());
		}
		// Status "1" is treated as voided and reported with REG_CAPTCHA_IN_VOID.
		if ("1".equals(messageModel.getStatus())) {
			throw new ServiceException(AppErrorCode.REG_CAPTCHA_IN_VOID, AppErrorCode.REG_CAPTCHA_IN_VOID.getErrMsg());
		}
		try {
			SimpleDateFormat format = new SimpleDateFormat(DateUtil.DATE_TIME_FORMAT);
			// Both times go through the same format, and integer division truncates. A captcha
			// sent 3 min 59 s ago gives 3 and passes, while one sent 4 minutes ago gives 4 and
			// fails.
			long minute = (format.parse(DateUtil.getNowPlusTime()).getTime() - format.parse(sendDate).getTime()) / (60 * 1000);
			if (minute > 3) {
				// The status update runs before the throw, so an expired captcha is also changed
				// in storage, not only refused.
				MessageDao.updateStatus(m);
				throw new ServiceException(AppErrorCode.REG_CAPTCHA_IN_ERROR, AppErrorCode.REG_CAPTCHA_IN_ERROR.getErrMsg());
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
}
