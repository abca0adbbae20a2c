/*
 * Serializable card details for adding a bank card: bank name, card number, account holder name
 * and bank address, all plain strings with no format checks.
 */
package com.evlavik.model.request.bank;

import java.io.Serializable;

/**
 *  添加银行卡请求参数
 */
public class BankAddRequestParam implements Serializable {

	private static final long serialVersionUID = 2009310027782324474L;

	private String bankname;//开户行
	/**
	 * Kept as a String, so leading zeros and long numbers survive without numeric conversion.
	 */
	private String bankno;//卡号
	private String accountname;//户名
	private String bankaddr;//开户行地址

	public String getBankname() {
		return bankname;
	}

	public void setBankname(String bankname) {
		this.bankname = bankname;
	}

	public String getBankno() {
		return bankno;
	}

	public void setBankno(String bankno) {
		this.bankno = bankno;
	}

	public String getAccountname() {
		return accountname;
	}

	public void setAccountname(String accountname) {
		this.accountname = accountname;
	}

	public String getBankaddr() {
		return bankaddr;
	}

	public void setBankaddr(String bankaddr) {
		this.bankaddr = bankaddr;
	}
}
