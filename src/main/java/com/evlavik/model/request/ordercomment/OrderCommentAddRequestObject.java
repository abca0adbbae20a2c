/*
 * Request object that adds one OrderCommentAddRequestParam as param to the inherited
 * RequestBaseObject fields; setParam keeps the caller's reference, and param is null before that.
 */
package com.evlavik.model.request.ordercomment;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 *  请求实体类
 */
public class OrderCommentAddRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = 3716917818764288495L;
	private OrderCommentAddRequestParam param;

	public OrderCommentAddRequestParam getParam() {
		return param;
	}

	public void setParam(OrderCommentAddRequestParam param) {
		this.param = param;
	}
}
