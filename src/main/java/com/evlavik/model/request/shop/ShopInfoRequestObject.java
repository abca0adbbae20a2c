/*
 * Wraps a ShopInfoRequestParam as param on top of the fields inherited from RequestBaseObject;
 * getParam returns null until setParam runs.
 */
package com.evlavik.model.request.shop;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 *  请求实体类
 */
public class ShopInfoRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = 6943081808603286163L;
	private ShopInfoRequestParam param;

	public ShopInfoRequestParam getParam() {
		return param;
	}

	public void setParam(ShopInfoRequestParam param) {
		this.param = param;
	}
}
