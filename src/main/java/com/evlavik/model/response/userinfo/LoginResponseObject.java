/*
 * Login response: ResponseBaseObject plus the logged-in member as a UserInfoResponseParam, the
 * same member shape that the registration and member-info responses return.
 */
package com.evlavik.model.response.userinfo;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;

/**
 * 登录响应体
 */
public class LoginResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = 1708938926238175620L;
	private UserInfoResponseParam member;//会员信息

	public UserInfoResponseParam getMember() {
		return member;
	}

	public void setMember(UserInfoResponseParam member) {
		this.member = member;
	}
}
