/*
 * Names the bank card and the amount of a withdrawal request.
 */
package com.evlavik.model.request.consume;

import java.io.Serializable;

/**
 *  奖励提现申请请求参数
 */
public class RewardWithdrawApplyRequestParam implements Serializable {

	private static final long serialVersionUID = -4310248555301035282L;

	private String bankId;//银行卡id
	/**
	 * Boxed Integer, so a missing amount arrives as null rather than 0; no unit or range is
	 * enforced in this class.
	 */
	private Integer money;//申请金额

	public String getBankId() {
		return bankId;
	}

	public void setBankId(String bankId) {
		this.bankId = bankId;
	}

	public Integer getMoney() {
		return money;
	}

	public void setMoney(Integer money) {
		this.money = money;
	}
}
