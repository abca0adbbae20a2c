/*
 * Parameter holder for the received-red-packet list request. It carries only a paging object and
 * no other filter fields, and implements Serializable so it can be serialized with the enclosing
 * request.
 */
package com.evlavik.model.request.redPacket;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;

/**
 *  请求参数实体类
 */
public class ReceiveRedPacketListRequestParam implements Serializable {

	private static final long serialVersionUID = 5254620340945496968L;
	 private PaginationBaseObject pagination;

	public PaginationBaseObject getPagination() {
		return pagination;
	}

	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}

     
    
}
