/*
 * Holds one memberId string for a member lookup; it stays null until setMemberId is called.
 */
package com.evlavik.model.request.userInfo;

import java.io.Serializable;

/**
 *  请求参数实体类
 */
public class MemberInfoParamObject implements Serializable {

	private static final long serialVersionUID = 7958750173079817580L;
	private String memberId;

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
}
