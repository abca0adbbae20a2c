/*
 * Request object that adds one ProductInfoRequestParam as param to the inherited RequestBaseObject
 * fields; param is null until setParam is called.
 */
package com.evlavik.model.request.product;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 *  请求实体类
 */
public class ProductInfoRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = 1393239677420961873L;
	private ProductInfoRequestParam param;

	public ProductInfoRequestParam getParam() {
		return param;
	}

	public void setParam(ProductInfoRequestParam param) {
		this.param = param;
	}
}
