/*
 * Request object that adds one ProductCommentAddRequestParam as param to the inherited
 * RequestBaseObject fields; setParam stores the caller's reference, and param is null before that.
 */
package com.evlavik.model.request.productComment;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 *  新增商品评论请求
 */
public class ProductCommentAddRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = -3277574156572008809L;

	private ProductCommentAddRequestParam param;

	public ProductCommentAddRequestParam getParam() {
		return param;
	}

	public void setParam(ProductCommentAddRequestParam param) {
		this.param = param;
	}
}
