/*
 * Request wrapper for listing red-packet records, extending RequestBaseObject with a
 * RedPacketRecordListRequestParam and a paging object, each reachable only through its getter and
 * setter pair.
 */
package com.evlavik.model.request.redPacket;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

/**
 *  请求实体类
 */
public class RedPacketRecordListRequestObject extends RequestBaseObject {

    private static final long serialVersionUID = -8641266786363228913L;
   	private RedPacketRecordListRequestParam param; 
	/**
	 * Held beside the param rather than inside it, so paging is read from the wrapper; it stays
	 * null until setPagination is called.
	 */
	private PaginationBaseObject pagination;
	public RedPacketRecordListRequestParam getParam() {
		return param;
	}


	public void setParam(RedPacketRecordListRequestParam param) {
		this.param = param;
	}


	public PaginationBaseObject getPagination() {
		return pagination;
	}


	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}


    
    
}
