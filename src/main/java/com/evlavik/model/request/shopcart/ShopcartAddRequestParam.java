/*
 * Holds shopId and productId strings plus an int num for adding an item to a cart.
 */
package com.evlavik.model.request.shopcart;

import java.io.Serializable;

/**
 *  请求参数实体类
 */
public class ShopcartAddRequestParam implements Serializable {

	private static final long serialVersionUID = 296248378432275700L;
	private String shopId;
	private String productId;
	/**
	 * Primitive int, so an unset count reads 0 and never null; nothing here rejects zero or
	 * negative values.
	 */
	private int num;

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}
}
