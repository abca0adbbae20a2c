/*
 * Identifies the shop whose details are requested by a single shop id string, null when unset.
 */
package com.evlavik.model.request.foodShop;

import java.io.Serializable;

/**
 *  商铺详情请求参数
 */
public class FoodShopInfoRequestParam implements Serializable {

	private static final long serialVersionUID = -2543345174045321215L;

	private String shopid;//商铺id

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}
}
