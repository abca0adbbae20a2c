/*
 * Holds the old and new password strings as given; no method compares them or checks them for null
 * or length.
 */
package com.evlavik.model.request.userInfo;

import java.io.Serializable;

/**
 *  修改密码请求参数实体类
 */
public class UpdatePwdRequestParam implements Serializable {

	private static final long serialVersionUID = -2809752785323831025L;
	private String oldPwd;//原密码
	private String newPwd;//新密码

	public String getOldPwd() {
		return oldPwd;
	}

	public void setOldPwd(String oldPwd) {
		this.oldPwd = oldPwd;
	}

	public String getNewPwd() {
		return newPwd;
	}

	public void setNewPwd(String newPwd) {
		this.newPwd = newPwd;
	}
}
