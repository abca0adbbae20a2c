/*
 * Request object that adds one ShopEditRequestParam as param to the inherited RequestBaseObject
 * fields; param is null until set.
 */
package com.evlavik.model.request.shop;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 *  请求实体类
 */
public class ShopEditRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = -6254238875552992043L;
	private ShopEditRequestParam param;

	public ShopEditRequestParam getParam() {
		return param;
	}

	public void setParam(ShopEditRequestParam param) {
		this.param = param;
	}
}
