/*
 * Envelope for editing a shop, pairing inherited request fields with a FoodShopEditRequestParam
 * held in param, null until set.
 */
package com.evlavik.model.request.foodShop;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 *  修改商铺请求
 */
public class FoodShopEditRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = 7110738992193930815L;

	private FoodShopEditRequestParam param;

	public FoodShopEditRequestParam getParam() {
		return param;
	}

	public void setParam(FoodShopEditRequestParam param) {
		this.param = param;
	}
}
