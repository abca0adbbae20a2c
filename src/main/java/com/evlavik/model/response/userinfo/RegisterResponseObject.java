/*
 * Registration response carrying the new member as a UserInfoResponseParam, the same member shape
 * that login and member-info return, plus the fields from ResponseBaseObject.
 */
package com.evlavik.model.response.userinfo;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;

/**
 * 注册响应体
 */
public class RegisterResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = -2003262805016276058L;
	private UserInfoResponseParam member;//会员信息

	public UserInfoResponseParam getMember() {
		return member;
	}

	public void setMember(UserInfoResponseParam member) {
		this.member = member;
	}
}
