/*
 * A shop registration request travels in this envelope, carrying inherited request fields and a
 * FoodShopAddRequestParam that is null until set.
 */
package com.evlavik.model.request.foodShop;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 *  商铺入驻请求
 */
public class FoodShopAddRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = -1781733285615816464L;

	private FoodShopAddRequestParam param;

	public FoodShopAddRequestParam getParam() {
		return param;
	}

	public void setParam(FoodShopAddRequestParam param) {
		this.param = param;
	}
}
