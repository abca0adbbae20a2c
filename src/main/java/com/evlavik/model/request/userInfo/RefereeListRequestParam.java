/*
 * Filter parameters for the referee list: a member id and a paging object, both stored exactly as
 * given and serializable with the request.
 */
package com.evlavik.model.request.userInfo;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;

/**
 *  请求参数实体类
 */
public class RefereeListRequestParam implements Serializable {

	private static final long serialVersionUID = 9107232977767744112L;
	 /**
	  * Separate from RefereeListRequestObject's own pagination field; this class never syncs them,
	  * so callers must fill the one that is read.
	  */
	 private PaginationBaseObject pagination;
	 private String memberId;
	public PaginationBaseObject getPagination() {
		return pagination;
	}

	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}
	public String getMemberId() {
		return memberId;
	}
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
     
     
}
