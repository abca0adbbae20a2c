/*
 * Envelope for editing a takeaway item, pairing inherited request fields with a
 * FoodGoodsEditRequestParam that getParam returns unchanged.
 */
package com.evlavik.model.request.foodGoods;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 *  修改外卖商品请求
 */
public class FoodGoodsEditRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = -657533232773034289L;

	private FoodGoodsEditRequestParam param;

	public FoodGoodsEditRequestParam getParam() {
		return param;
	}

	public void setParam(FoodGoodsEditRequestParam param) {
		this.param = param;
	}
}
