/*
 * Carries one shopid string for a shop lookup; it stays null until setShopid stores a value, and
 * no format check is applied.
 */
package com.evlavik.model.request.shop;

import java.io.Serializable;

/**
 *  请求参数实体类
 */
public class ShopInfoRequestParam implements Serializable {

	private static final long serialVersionUID = -9011650143848838500L;
	private String shopid;

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}
}
