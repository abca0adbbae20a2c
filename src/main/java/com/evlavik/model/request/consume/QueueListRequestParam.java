/*
 * Parameter for the paged queue list, whose only content is a PaginationBaseObject reference that
 * getPagination returns exactly as stored.
 */
package com.evlavik.model.request.consume;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;

/**
 *  排队列表请求参数
 */
public class QueueListRequestParam implements Serializable {

	private static final long serialVersionUID = -1245781994443384013L;

	private PaginationBaseObject pagination;//分页信息，由服务端从请求对象复制

	public PaginationBaseObject getPagination() {
		return pagination;
	}

	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}
}
