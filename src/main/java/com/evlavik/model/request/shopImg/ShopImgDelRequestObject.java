/*
 * Wraps a ShopImgDelRequestParam as param beside the inherited RequestBaseObject fields; the
 * reference stays null until setParam is called.
 */
package com.evlavik.model.request.shopImg;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 *  请求实体类
 */
public class ShopImgDelRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = 5293620527408900584L;
	private ShopImgDelRequestParam param;

	public ShopImgDelRequestParam getParam() {
		return param;
	}

	public void setParam(ShopImgDelRequestParam param) {
		this.param = param;
	}
}
