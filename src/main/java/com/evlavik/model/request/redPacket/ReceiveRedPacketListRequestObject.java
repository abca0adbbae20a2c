/*
 * Request wrapper for listing received red packets, extending RequestBaseObject with a typed param
 * and a paging object, both exposed through plain accessors with no checks.
 */
package com.evlavik.model.request.redPacket;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

/**
 *  请求实体类
 */
public class ReceiveRedPacketListRequestObject extends RequestBaseObject {

    private static final long serialVersionUID = -8641266786363228913L;
   	private ReceiveRedPacketListRequestParam param; 
	/**
	 * Independent of the pagination held inside the param; neither setter copies one into the
	 * other, so each must be set on its own.
	 */
	private PaginationBaseObject pagination;
	public ReceiveRedPacketListRequestParam getParam() {
		return param;
	}


	public void setParam(ReceiveRedPacketListRequestParam param) {
		this.param = param;
	}


	public PaginationBaseObject getPagination() {
		return pagination;
	}


	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}


    
    
}
