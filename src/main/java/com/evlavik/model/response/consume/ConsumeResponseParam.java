/*
 * Holds one row of consumption figures for a single shop: its id, name and image, a last time, and
 * the amount and number of orders. The amount is a boxed Float and the count a boxed Integer, so
 * either reads null until set.
 */
package com.evlavik.model.response.consume;

import java.io.Serializable;

/**
 * 商户消费信息
 */
public class ConsumeResponseParam implements Serializable {

	private static final long serialVersionUID = 689918618262061199L;
	private String shopId;
	private String shopName;
	private String shopImg;
	/**
	 * lastTime is a String whose format comes from whoever sets it.
	 */
	private String lastTime;
	private Float orderMoney;
	private Integer orderNum;

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getShopImg() {
		return shopImg;
	}

	public void setShopImg(String shopImg) {
		this.shopImg = shopImg;
	}

	public String getLastTime() {
		return lastTime;
	}

	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}

	public Float getOrderMoney() {
		return orderMoney;
	}

	public void setOrderMoney(Float orderMoney) {
		this.orderMoney = orderMoney;
	}

	public Integer getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(Integer orderNum) {
		this.orderNum = orderNum;
	}
}
