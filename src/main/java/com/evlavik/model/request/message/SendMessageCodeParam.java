/*
 * Serializable holder for a phone number, an action type and a delivery type. All three are stored
 * as strings, without checks.
 */
package com.evlavik.model.request.message;

import java.io.Serializable;

/**
 *  获取验证码请求参数
 */
public class SendMessageCodeParam implements Serializable {

	private static final long serialVersionUID = -8755890687866227260L;

	private String phone;//手机号
	/**
	 * Held as a String, so the codes are text such as "0" or "1", and any other value is accepted
	 * here too.
	 */
	private String actionType;//0:注册 1:找回密码
	private String type;//1:语音

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getActionType() {
		return actionType;
	}

	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
