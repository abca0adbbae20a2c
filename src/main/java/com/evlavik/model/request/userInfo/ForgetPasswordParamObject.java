/*
 * Holds phone, captcha and userPwd strings for a password reset request. All three start null and
 * are stored exactly as given, with no length or format checks.
 */
package com.evlavik.model.request.userInfo;

import java.io.Serializable;

/**
 *  请求参数实体类
 */
public class ForgetPasswordParamObject implements Serializable {

	private static final long serialVersionUID = 2416617344033403527L;
	private String phone;
	private String captcha;
	private String userPwd;

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getCaptcha() {
		return captcha;
	}

	public void setCaptcha(String captcha) {
		this.captcha = captcha;
	}

	public String getUserPwd() {
		return userPwd;
	}

	public void setUserPwd(String userPwd) {
		this.userPwd = userPwd;
	}
}
