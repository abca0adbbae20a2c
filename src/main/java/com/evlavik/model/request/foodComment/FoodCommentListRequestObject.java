/*
 * Request wrapper for listing food comments. It pairs a PaginationBaseObject with a
 * FoodCommentListRequestParam filter and inherits the rest from RequestBaseObject. Each setter
 * stores its argument as given, and both fields stay null until set.
 */
package com.evlavik.model.request.foodComment;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 外卖评论 请求入参
 
 */
public class FoodCommentListRequestObject extends RequestBaseObject {


	/**
	 * Fixed version id, so serialized instances stay readable while the class shape is unchanged.
	 */
	private static final long serialVersionUID = -8641266786363228913L;
	
	private PaginationBaseObject pagination;
	
	private FoodCommentListRequestParam param;

	public PaginationBaseObject getPagination() {
		return pagination;
	}

	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}

	public FoodCommentListRequestParam getParam() {
		return param;
	}

	public void setParam(FoodCommentListRequestParam param) {
		this.param = param;
	}

	
	
}
