/*
 * Request wrapper for listing queue entries. It holds paging settings and queue filter criteria as
 * separate fields over the inherited base request data.
 */
package com.evlavik.model.request.consume;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

public class QueueListRequestObject  extends RequestBaseObject{
	
	private static final long serialVersionUID = -8641266786363228913L;

	/**
	 * Independent of param, and left null unless the request supplies it.
	 */
	private PaginationBaseObject pagination;
		
	private QueueListRequestParam param;

   
	public PaginationBaseObject getPagination() {
		return pagination;
	}


	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}

		
	public QueueListRequestParam getParam() {
		return param;
	}


	public void setParam(QueueListRequestParam param) {
		this.param = param;
	}






 
}
