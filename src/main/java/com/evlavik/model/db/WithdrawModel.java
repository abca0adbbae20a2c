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
}
