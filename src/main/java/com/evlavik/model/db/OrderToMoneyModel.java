/*
 * Mutable serializable withdrawal request holding the member, the amount, the fee, the destination
 * card number, the bank, the account holder name and a status code. It has no paging field and no
 * timestamp.
 */
package com.evlavik.model.db;

import java.io.Serializable;

/**
 * 返利提现申请模型类
 */
public class OrderToMoneyModel implements Serializable {

	private static final long serialVersionUID = 8247503281141427868L;

	private String id;
	private String member_id;// 会员id
	private Double money;// 提现金额
	/**
	 * Kept apart from money, and nothing here links the two, so whether the fee is included in the
	 * amount or added to it depends on the code that fills it.
	 */
	private Double fee;// 手续费
	private String bank_code;// 卡号
	private String bank_name;// 开户行
	private String bank_user;// 户名
	/**
	 * Only "0" is described, and the value is a String, so compare it with equals rather than
	 * numerically.
	 */
	private String state;// 状态 0：申请中

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public Double getMoney() {
		return money;
	}

	public void setMoney(Double money) {
		this.money = money;
	}

	public Double getFee() {
		return fee;
	}

	public void setFee(Double fee) {
		this.fee = fee;
	}

	public String getBank_code() {
		return bank_code;
	}

	public void setBank_code(String bank_code) {
		this.bank_code = bank_code;
	}

	public String getBank_name() {
		return bank_name;
	}

	public void setBank_name(String bank_name) {
		this.bank_name = bank_name;
	}

	public String getBank_user() {
		return bank_user;
	}

	public void setBank_user(String bank_user) {
		this.bank_user = bank_user;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
