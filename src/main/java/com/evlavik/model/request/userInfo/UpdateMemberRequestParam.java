/*
 * Holds nickname, sex and face strings for a member update. Each starts null, so a field left
 * unset arrives as null and cannot be told apart here from an explicit null.
 */
package com.evlavik.model.request.userInfo;

import java.io.Serializable;

/**
 *  会员更新请求参数实体类
 */
public class UpdateMemberRequestParam implements Serializable {

	private static final long serialVersionUID = 1408425137789944265L;
	private String nickname;//昵称
	private String sex;//性别
	private String face;//头像文件名

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getFace() {
		return face;
	}

	public void setFace(String face) {
		this.face = face;
	}
}
