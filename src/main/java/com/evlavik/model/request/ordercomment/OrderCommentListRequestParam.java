/*
 * Serializable query for comments on an object: objectid and type as strings, plus a
 * PaginationBaseObject for paging. Values pass through unchanged.
 */
package com.evlavik.model.request.ordercomment;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;

/**
 *  请求参数实体类
 */
public class OrderCommentListRequestParam implements Serializable {

	private static final long serialVersionUID = 7565503632200448757L;
	private String objectid;
	private String type;
	/**
	 * Stored by reference, not copied, and null until setPagination is called; nothing here
	 * supplies a default page.
	 */
	private PaginationBaseObject pagination;

	public String getObjectid() {
		return objectid;
	}

	public void setObjectid(String objectid) {
		this.objectid = objectid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public PaginationBaseObject getPagination() {
		return pagination;
	}

	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}
}
