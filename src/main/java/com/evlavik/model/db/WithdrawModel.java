/*
 * Serializable withdrawal application record holding the shop, bank card, amount, status and
 * review fields. An embedded pagination block lets the same object also carry paging for list
 * queries. There are only getters and setters; no value is checked or derived here.
 */
package com.evlavik.model.db;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;

/**
 * 提现模型类
 */
public class WithdrawModel implements Serializable {

	private static final long serialVersionUID = -1798926287065408263L;

	private String shopid;// 店铺id
	private String type;// 0：餐饮 1：商城
	/**
	 * Unlike the String ids around it, this id is a boxed Long and is null until set.
	 */
	private Long id;
	private String bankid;// 银行卡id
	/**
	 * Boxed Float: null when unset, and a float holds amounts only approximately.
	 */
	private Float money;// 提现金额
	/**
	 * Status codes are the strings "0" to "2"; the class accepts any text.
	 */
	private String status;// 状态 0：申请中 1：已转账 2：已撤销
	private String checkreason;// 审核原因
	private String info;// 说明
	private String createdate;// 申请时间
	/**
	 * Paging settings travel with the record; the field stays null unless set, so code reading it
	 * must check first.
	 */
	private PaginationBaseObject pagination;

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

	public PaginationBaseObject getPagination() {
		return pagination;
	}

	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getBankid() {
		return bankid;
	}

	public void setBankid(String bankid) {
		this.bankid = bankid;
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
}
