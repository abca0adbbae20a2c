/*
 * Holds shopid, type and bankid strings plus a float integralNum for a withdrawal application,
 * each stored as given.
 */
package com.evlavik.model.request.withdraw;

import java.io.Serializable;

/**
 *  请求参数实体类
 */
public class WithdrawApplyRequestParam implements Serializable {

	private static final long serialVersionUID = -1026991687206981302L;
	private String shopid;
	private String type;
	private String bankid;
	/**
	 * Primitive float, so it reads 0.0 when unset and keeps about seven significant digits; for
	 * example, 123456.78f is stored as 123456.78125.
	 */
	private float integralNum;

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getBankid() {
		return bankid;
	}

	public void setBankid(String bankid) {
		this.bankid = bankid;
	}

	public float getIntegralNum() {
		return integralNum;
	}

	public void setIntegralNum(float integralNum) {
		this.integralNum = integralNum;
	}
}
