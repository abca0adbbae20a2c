/*
 * Mutable serializable pairing of a member id with a token string and its creation time, with no
 * paging field.
 */
package com.evlavik.model.db;

import java.io.Serializable;

/**
 * 会员token模型类
 */
public class MemberTokenModel implements Serializable {

	private static final long serialVersionUID = -3765595840239606764L;

	private String id;
	private String member_id;// 会员id
	private String token;// token
	/**
	 * Stored as a string, so any age or expiry check has to parse it in the format the writer
	 * used.
	 */
	private String create_time;// 创建时间

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
}
