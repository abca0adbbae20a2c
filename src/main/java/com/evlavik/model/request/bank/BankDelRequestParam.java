/*
 * Serializable parameter naming the bank card to delete by its id, held as a string with no
 * checks.
 */
package com.evlavik.model.request.bank;

import java.io.Serializable;

/**
 *  删除银行卡请求参数
 */
public class BankDelRequestParam implements Serializable {

	private static final long serialVersionUID = 7169736941853145072L;

	private String bankid;//银行卡id

	public String getBankid() {
		return bankid;
	}

	public void setBankid(String bankid) {
		this.bankid = bankid;
	}
}
