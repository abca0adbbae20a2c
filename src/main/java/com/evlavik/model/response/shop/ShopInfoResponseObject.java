/*
 * Extends the shared response base with one ShopInfoResponseParam under the name param. It is null
 * until setParam stores the given object itself.
 */
package com.evlavik.model.response.shop;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;

/**
 * 店铺信息响应体
 */
public class ShopInfoResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = -5289807481886997747L;
	private ShopInfoResponseParam param;//店铺信息

	public ShopInfoResponseParam getParam() {
		return param;
	}

	public void setParam(ShopInfoResponseParam param) {
		this.param = param;
	}
}
