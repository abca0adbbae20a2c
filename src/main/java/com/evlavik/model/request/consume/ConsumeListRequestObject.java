/*
 * Request wrapper for listing consume records. Paging and filter criteria are two independent
 * fields added to RequestBaseObject, both null until assigned.
 */
package com.evlavik.model.request.consume;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

public class ConsumeListRequestObject  extends RequestBaseObject{
	
	private static final long serialVersionUID = -8641266786363228913L;

	/**
	 * Separate from param, so readers must handle each one being null on its own.
	 */
	private PaginationBaseObject pagination;
		
	private ConsumeListRequestParam param;

   
	public PaginationBaseObject getPagination() {
		return pagination;
	}


	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}

		
	public ConsumeListRequestParam getParam() {
		return param;
	}


	public void setParam(ConsumeListRequestParam param) {
		this.param = param;
	}






 
}
