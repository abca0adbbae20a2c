/*
 * Holds one reward record with card, time, amount, order number, title and type, all plain
 * properties without validation.
 */
package com.evlavik.model.response.consume;

import java.io.Serializable;

/**
 * 奖励记录
 */
public class RewardResponseParam implements Serializable {

	private static final long serialVersionUID = 3645937273335981734L;
	/**
	 * Kept exactly as set, with no formatting applied.
	 */
	private String bankCard;
	private String createTime;
	/**
	 * money is a boxed Double and reads null until set.
	 */
	private Double money;
	private String orderNo;
	private String title;
	/**
	 * type is a free String, and the bean defines no allowed values, so callers must agree on
	 * them.
	 */
	private String type;

	public String getBankCard() {
		return bankCard;
	}

	public void setBankCard(String bankCard) {
		this.bankCard = bankCard;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public Double getMoney() {
		return money;
	}

	public void setMoney(Double money) {
		this.money = money;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
