/*
 * A serializable bank card of a member: the owning member's id, the bank name, the card number,
 * the account holder and the bank's address. Each is a String with a plain getter and setter.
 */
package com.evlavik.model.db;

import java.io.Serializable;

/**
 * 会员银行卡模型类
 */
public class BankModel implements Serializable {

	private static final long serialVersionUID = 4855722627816726198L;

	private String id;
	private String memberid;// 会员id
	private String bankname;// 开户行
	/**
	 * Kept as a String, so leading zeros in the card number survive.
	 */
	private String bankno;// 卡号
	private String accountname;// 户名
	private String bankaddr;// 开户行地址

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMemberid() {
		return memberid;
	}

	public void setMemberid(String memberid) {
		this.memberid = memberid;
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
