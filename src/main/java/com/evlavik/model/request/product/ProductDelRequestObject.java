/*
 * Request object that adds one ProductDelRequestParam as param to the inherited RequestBaseObject
 * fields; param is null until setParam is called.
 */
package com.evlavik.model.request.product;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 *  请求实体类
 */
public class ProductDelRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = -3839539083088911897L;
	private ProductDelRequestParam param;

	public ProductDelRequestParam getParam() {
		return param;
	}

	public void setParam(ProductDelRequestParam param) {
		this.param = param;
	}
}
