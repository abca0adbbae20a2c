/*
 * Mutable serializable record of one text message sent to a phone number, holding its content, the
 * verification code it carried, a use status and an identity status.
 */
package com.evlavik.model.db;

import java.io.Serializable;

/**
 * 短信记录模型类
 */
public class SysMessageModel implements Serializable {

	/**
	 * Stable id so serialized records can be read back after recompiling.
	 */
	private static final long serialVersionUID = -2621894599794246396L;

	private String id;
	private String phone;// 手机号
	private String content;// 短信内容
	/**
	 * Held as a String, so leading zeros in the code are kept.
	 */
	private String captcha;// 验证码
	private String status;// 0：有效 1：已使用
	private String identitystatus;// 身份状态

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCaptcha() {
		return captcha;
	}

	public void setCaptcha(String captcha) {
		this.captcha = captcha;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getIdentitystatus() {
		return identitystatus;
	}

	public void setIdentitystatus(String identitystatus) {
		this.identitystatus = identitystatus;
	}
}
