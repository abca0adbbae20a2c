/*
 * One bank card entry made of bankid, bankname, bankno and bankaddr strings. Keeping bankno as a
 * String preserves leading zeros and long digit runs that a numeric type would drop or overflow.
 */
package com.evlavik.model.response.bank;

import java.io.Serializable;

/**
 * 银行卡信息
 */
public class BankResponseParam implements Serializable {

	private static final long serialVersionUID = 5242915230399495820L;
	private String bankid;
	private String bankname;
	private String bankno;
	private String bankaddr;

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

	public String getBankaddr() {
		return bankaddr;
	}

	public void setBankaddr(String bankaddr) {
		this.bankaddr = bankaddr;
	}
}
