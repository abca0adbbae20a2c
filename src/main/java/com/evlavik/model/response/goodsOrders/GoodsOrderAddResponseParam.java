/*
 * Holds an order id, a pay-done flag stored as a String, and float price and integral amounts.
 */
package com.evlavik.model.response.goodsOrders;

import java.io.Serializable;

public class GoodsOrderAddResponseParam implements Serializable{

	private static final long serialVersionUID = 776288575067868229L;

	private String orderId;
	
	private String isPayDone;
	
	/**
	 * Primitive floats default to 0.0f, so an unset amount cannot be told apart from a real zero,
	 * unlike the boxed Float amount in FoodShopAddResponseParam.
	 */
	private float price;
	
	private float integral;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getIsPayDone() {
		return isPayDone;
	}

	public void setIsPayDone(String isPayDone) {
		this.isPayDone = isPayDone;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public float getIntegral() {
		return integral;
	}

	public void setIntegral(float integral) {
		this.integral = integral;
	}
	
	
	
}
