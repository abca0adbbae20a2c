/*
 * Holds loginName, userPwd, captch and type strings for a login request. Each starts null and is
 * kept exactly as given. The field spelled captch maps to the bean property captch through
 * getCaptch and setCaptch, so renaming it changes the property name that mapping code sees.
 */
package com.evlavik.model.request.userInfo;

import java.io.Serializable;

/**
 *  请求参数实体类
 */
public class LoginParamObject implements Serializable {

	private static final long serialVersionUID = -4971132913514934408L;
	private String loginName;
	private String userPwd;
	private String captch;
	private String type;

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getUserPwd() {
		return userPwd;
	}

	public void setUserPwd(String userPwd) {
		this.userPwd = userPwd;
	}

	public String getCaptch() {
		return captch;
	}

	public void setCaptch(String captch) {
		this.captch = captch;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
