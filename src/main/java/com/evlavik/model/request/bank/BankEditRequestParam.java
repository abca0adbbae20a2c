/*
 * Serializable parameters for editing a bank card: the card id that picks the record, plus the
 * same four detail fields as the add request. Nothing here marks which fields are required or
 * checks them.
 */
package com.evlavik.model.request.bank;

import java.io.Serializable;

/**
 *  修改银行卡请求参数
 */
public class BankEditRequestParam implements Serializable {

	private static final long serialVersionUID = 7393647830975074411L;

	/**
	 * The id selects the card; the remaining fields carry the new values, and any field not sent
	 * arrives as null.
	 */
	private String bankid;//银行卡id
	private String bankname;//开户行
	private String bankno;//卡号
	private String accountname;//户名
	private String bankaddr;//开户行地址

	public String getBankid() {
		return bankid;
	}

	public void setBankid(String bankid) {
		this.bankid = bankid;
	}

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
