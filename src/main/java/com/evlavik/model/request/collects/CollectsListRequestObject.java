/*
 * Request wrapper for listing collected items. It adds separate paging and filter objects to the
 * inherited base request fields, and each stays null unless set.
 */
package com.evlavik.model.request.collects;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

public class CollectsListRequestObject  extends RequestBaseObject{
	
	private static final long serialVersionUID = -8641266786363228913L;

	/**
	 * Independent of param, so a request can carry filters without paging or paging without
	 * filters.
	 */
	private PaginationBaseObject pagination;
		
	private CollectsListRequestParam param;

   
	public PaginationBaseObject getPagination() {
		return pagination;
	}


	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}

		
	public CollectsListRequestParam getParam() {
		return param;
	}


	public void setParam(CollectsListRequestParam param) {
		this.param = param;
	}






 
}
