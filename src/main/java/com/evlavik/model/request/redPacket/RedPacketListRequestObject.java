/*
 * Request wrapper for the red-packet list, extending RequestBaseObject with a
 * RedPacketListRequestParam filter and a paging object held side by side.
 */
package com.evlavik.model.request.redPacket;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

/**
 *  请求实体类
 */
public class RedPacketListRequestObject extends RequestBaseObject {

    private static final long serialVersionUID = -8641266786363228913L;
   	private RedPacketListRequestParam param; 
	/**
	 * Distinct from RedPacketListRequestParam's own pagination field; nothing here links or copies
	 * the two, so setting one leaves the other untouched.
	 */
	private PaginationBaseObject pagination;
	public RedPacketListRequestParam getParam() {
		return param;
	}


	public void setParam(RedPacketListRequestParam param) {
		this.param = param;
	}


	public PaginationBaseObject getPagination() {
		return pagination;
	}


	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}


    
    
}
