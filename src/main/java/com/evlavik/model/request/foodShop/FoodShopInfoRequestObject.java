/*
 * Looking up shop details goes through this envelope, combining inherited request fields with a
 * FoodShopInfoRequestParam that getParam returns as stored.
 */
package com.evlavik.model.request.foodShop;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 *  商铺详情请求
 */
public class FoodShopInfoRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = -2936223260250240171L;

	private FoodShopInfoRequestParam param;

	public FoodShopInfoRequestParam getParam() {
		return param;
	}

	public void setParam(FoodShopInfoRequestParam param) {
		this.param = param;
	}
}
