/*
 * Names the item by id and carries a state string alongside it; neither field is checked or
 * converted in this class.
 */
package com.evlavik.model.request.foodGoods;

import java.io.Serializable;

/**
 *  删除外卖商品请求参数
 */
public class FoodGoodsDelRequestParam implements Serializable {

	private static final long serialVersionUID = 3095843229572478405L;

	private String foodGoodId;//商品id
	private String state;//状态

	public String getFoodGoodId() {
		return foodGoodId;
	}

	public void setFoodGoodId(String foodGoodId) {
		this.foodGoodId = foodGoodId;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
