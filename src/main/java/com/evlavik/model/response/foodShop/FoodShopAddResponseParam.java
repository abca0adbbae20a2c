/*
 * Holds an order id, a pay-done flag stored as a String rather than a boolean, and a boxed Float
 * amount, each null until set.
 */
package com.evlavik.model.response.foodShop;

import java.io.Serializable;

public class FoodShopAddResponseParam implements Serializable{

	private static final long serialVersionUID = 7807559261334723521L;

	private String orderId;
	
	private String isPayDone;
	
	/**
	 * Boxed Float, so unboxing an unset value throws NullPointerException.
	 */
	private Float prcie;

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

	public Float getPrcie() {
		return prcie;
	}

	public void setPrcie(Float prcie) {
		this.prcie = prcie;
	}
	
	
	
}
