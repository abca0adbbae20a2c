/*
 * Request wrapper for listing product comments. It pairs a ProductCommentListRequestParam filter
 * with PaginationBaseObject paging on top of RequestBaseObject. Both fields are plain references,
 * null until set.
 */
package com.evlavik.model.request.productComment;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 商品评论 请求入参
 
 */
public class ProductCommentListRequestObject extends RequestBaseObject {


	/**
	 * Fixed serialization id, so instances stay compatible while the fields are unchanged.
	 */
	private static final long serialVersionUID = -8641266786363228913L;

	private PaginationBaseObject pagination;

	private ProductCommentListRequestParam param;

	public ProductCommentListRequestParam getParam() {
		return param;
	}

	public void setParam(ProductCommentListRequestParam param) {
		this.param = param;
	}

	public PaginationBaseObject getPagination() {
		return pagination;
	}

	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}

}
