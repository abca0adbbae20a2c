/*
 * Member-info response holding one UserInfoResponseParam, the same shape used by login and
 * registration, on top of the fields from ResponseBaseObject.
 */
package com.evlavik.model.response.userinfo;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;

/**
 * 会员信息响应体
 */
public class MemberInfoResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = 3766846431787773032L;
	private UserInfoResponseParam member;//会员信息

	public UserInfoResponseParam getMember() {
		return member;
	}

	public void setMember(UserInfoResponseParam member) {
		this.member = member;
	}
}
