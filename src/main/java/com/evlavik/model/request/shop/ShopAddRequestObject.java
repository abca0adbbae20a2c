/*
 * Request object that adds one ShopAddRequestParam as param to the inherited RequestBaseObject
 * fields; param is null until set.
 */
package com.evlavik.model.request.shop;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 *  请求实体类
 */
public class ShopAddRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = 2136319088805009236L;
	private ShopAddRequestParam param;

	public ShopAddRequestParam getParam() {
		return param;
	}

	public void setParam(ShopAddRequestParam param) {
		this.param = param;
	}
}
