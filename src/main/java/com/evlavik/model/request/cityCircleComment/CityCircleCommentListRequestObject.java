/*
 * Request wrapper for listing city circle comments. It holds paging settings and comment filter
 * criteria as two independent fields on top of RequestBaseObject, and both start null.
 */
package com.evlavik.model.request.cityCircleComment;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

public class CityCircleCommentListRequestObject  extends RequestBaseObject{
	
	private static final long serialVersionUID = -8641266786363228913L;

	/**
	 * Kept apart from param, so code that reads paging must check this field itself for null.
	 */
	private PaginationBaseObject pagination;
		
	private CityCircleCommentListRequestParam param;

   
	public PaginationBaseObject getPagination() {
		return pagination;
	}


	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}

		
	public CityCircleCommentListRequestParam getParam() {
		return param;
	}


	public void setParam(CityCircleCommentListRequestParam param) {
		this.param = param;
	}






 
}
