/*
 * Holds phone, captch, passwd and recommendephone strings for registration, and every field starts
 * null and is stored unchanged. Property names follow the getters exactly, so bean-based mapping
 * sees spellings such as captch and recommendephone, and renaming a field or accessor changes
 * them.
 */
package com.evlavik.model.request.userInfo;

import java.io.Serializable;

/**
 *  请求参数实体类
 */
public class RegisterRequestParam implements Serializable {

	private static final long serialVersionUID = 234411744086256221L;
	private String phone;
	private String captch;
	private String passwd;
	private String recommendephone;

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getCaptch() {
		return captch;
	}

	public void setCaptch(String captch) {
		this.captch = captch;
	}

	public String getPasswd() {
		return passwd;
	}

	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}

	public String getRecommendephone() {
		return recommendephone;
	}

	public void setRecommendephone(String recommendephone) {
		this.recommendephone = recommendephone;
	}
}
