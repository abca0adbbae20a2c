/*
 * Wraps a ShopImgAddRequestParam as param beside the inherited RequestBaseObject fields; the
 * reference stays null until setParam is called.
 */
package com.evlavik.model.request.shopImg;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 *  请求实体类
 */
public class ShopImgAddRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = 2112799176698252242L;
	private ShopImgAddRequestParam param;

	public ShopImgAddRequestParam getParam() {
		return param;
	}

	public void setParam(ShopImgAddRequestParam param) {
		this.param = param;
	}
}
