/*
 * Serializable query for a page of comments: the same object id and type pair used when adding a
 * comment, plus a pagination block.
 */
package com.evlavik.model.request.cityCircleComment;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;

/**
 *  评论列表请求参数
 */
public class CityCircleCommentListRequestParam implements Serializable {

	private static final long serialVersionUID = 8606986518227412831L;

	private String objectid;//评论对象id
	private String type;//评论对象类型
	/**
	 * Null until set; page and rows inside it default to 0 if they are left out.
	 */
	private PaginationBaseObject pagination;//分页信息，由服务端从请求对象复制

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
