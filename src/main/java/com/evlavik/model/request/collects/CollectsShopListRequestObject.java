/*
 * Request wrapper for listing collected shops. It carries separate paging and filter objects
 * beside the base request fields, and neither is created by default.
 */
package com.evlavik.model.request.collects;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

public class CollectsShopListRequestObject  extends RequestBaseObject{
	
	private static final long serialVersionUID = -8641266786363228913L;

	/**
	 * Stays null until setPagination is called, since no constructor fills it.
	 */
	private PaginationBaseObject pagination;
		
	private CollectsShopListRequestParam param;

   
	public PaginationBaseObject getPagination() {
		return pagination;
	}


	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}

		
	public CollectsShopListRequestParam getParam() {
		return param;
	}


	public void setParam(CollectsShopListRequestParam param) {
		this.param = param;
	}






 
}
