/*
 * Deleting a takeaway item uses this envelope: inherited request fields plus a
 * FoodGoodsDelRequestParam, null until setParam supplies it.
 */
package com.evlavik.model.request.foodGoods;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 *  删除外卖商品请求
 */
public class FoodGoodsDelRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = 7372711016498638553L;

	private FoodGoodsDelRequestParam param;

	public FoodGoodsDelRequestParam getParam() {
		return param;
	}

	public void setParam(FoodGoodsDelRequestParam param) {
		this.param = param;
	}
}
