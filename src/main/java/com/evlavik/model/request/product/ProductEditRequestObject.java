/*
 * Request object that adds one ProductEditRequestParam as param to the inherited RequestBaseObject
 * fields; param is null until setParam is called.
 */
package com.evlavik.model.request.product;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 *  请求实体类
 */
public class ProductEditRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = -5592949314940516784L;
	private ProductEditRequestParam param;

	public ProductEditRequestParam getParam() {
		return param;
	}

	public void setParam(ProductEditRequestParam param) {
		this.param = param;
	}
}
