/*
 * Holds one rebate record as seen by a shop: the order number, the user's image and nickname, the
 * order time and the rebate amount.
 */
package com.evlavik.model.response.consume;

import java.io.Serializable;

/**
 * 商户返利记录
 */
public class ShopRewardListResponseParam implements Serializable {

	private static final long serialVersionUID = -2865572598422494901L;
	private String orderNo;
	private String userImg;
	private String nickName;
	private String orderTime;
	/**
	 * backMoney is a boxed Double, so a record without an amount returns null, while orderTime is
	 * a String in whatever format the producer used.
	 */
	private Double backMoney;

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getUserImg() {
		return userImg;
	}

	public void setUserImg(String userImg) {
		this.userImg = userImg;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public Double getBackMoney() {
		return backMoney;
	}

	public void setBackMoney(Double backMoney) {
		this.backMoney = backMoney;
	}
}
