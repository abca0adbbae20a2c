/*
 * Envelope for adding a takeaway item, combining inherited request fields with a
 * FoodGoodsAddRequestParam that stays null until set.
 */
package com.evlavik.model.request.foodGoods;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 *  添加外卖商品请求
 */
public class FoodGoodsAddRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = 7598727925665387311L;

	private FoodGoodsAddRequestParam param;

	public FoodGoodsAddRequestParam getParam() {
		return param;
	}

	public void setParam(FoodGoodsAddRequestParam param) {
		this.param = param;
	}
}
