/*
 * Request object that adds one ProductAddRequestParam as param to the inherited RequestBaseObject
 * fields; param is null until setParam is called.
 */
package com.evlavik.model.request.product;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 *  请求实体类
 */
public class ProductAddRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = 926977236281171420L;
	private ProductAddRequestParam param;

	public ProductAddRequestParam getParam() {
		return param;
	}

	public void setParam(ProductAddRequestParam param) {
		this.param = param;
	}
}
