/*
 * Wraps one FoodShopInfoResponseParam in param on top of ResponseBaseObject, and getParam returns
 * null until setParam has been called.
 */
package com.evlavik.model.response.foodShop;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;

/**
 * 商户详情
 */
public class FoodShopInfoResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = -5220322129742311469L;
	private FoodShopInfoResponseParam param;

	public FoodShopInfoResponseParam getParam() {
		return param;
	}

	public void setParam(FoodShopInfoResponseParam param) {
		this.param = param;
	}
}
