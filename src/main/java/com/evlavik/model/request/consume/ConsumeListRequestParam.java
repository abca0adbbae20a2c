/*
 * Parameter for a paged consumption list: a member id string and a PaginationBaseObject, both null
 * until a setter runs.
 */
package com.evlavik.model.request.consume;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;

/**
 *  消费列表请求参数
 */
public class ConsumeListRequestParam implements Serializable {

	private static final long serialVersionUID = 2446758182315222171L;

	private String memberId;//会员id，由服务端填入
	/**
	 * Held by reference, so changes made through the object getPagination returns are seen by this
	 * parameter too.
	 */
	private PaginationBaseObject pagination;//分页信息，由服务端从请求对象复制

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public PaginationBaseObject getPagination() {
		return pagination;
	}

	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}
}
