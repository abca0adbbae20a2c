/*
 * One withdrawal request in a member's history: note, request date, amount, status and review
 * reason, all plain serializable bean fields.
 */
package com.evlavik.model.response.withdraw;

import java.io.Serializable;

/**
 * 提现列表返回参数
 */
public class WithdrawListResponseParam implements Serializable {

	private static final long serialVersionUID = -5849608624243500291L;
	private String info;//说明
	private String createdate;//申请日期
	/**
	 * A boxed Float amount, null when unset.
	 */
	private Float money;//提现金额
	/**
	 * status is a free-form String; this class defines no set of values, so readers must match
	 * what the producer writes.
	 */
	private String status;//状态
	private String checkreason;//审核原因

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public Float getMoney() {
		return money;
	}

	public void setMoney(Float money) {
		this.money = money;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCheckreason() {
		return checkreason;
	}

	public void setCheckreason(String checkreason) {
		this.checkreason = checkreason;
	}
}
