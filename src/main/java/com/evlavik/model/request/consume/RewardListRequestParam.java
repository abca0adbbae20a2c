/*
 * Serializable filter for reward list queries. It holds a shop id and a member id as strings, plus
 * its own paging settings, and all of them are null until set.
 */
package com.evlavik.model.request.consume;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;

public class RewardListRequestParam implements Serializable {

	private static final long serialVersionUID = 3445993320730066159L;
	private String shopId;
	private String memberId;
	/**
	 * Separate from the pagination field on RewardListRequestObject, and the two are never copied
	 * into each other. Code reading paging must pick one and cannot assume the other is filled.
	 */
	private PaginationBaseObject pagination;
	public String getMemberId() {
		return memberId;
	}
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
	public PaginationBaseObject getPagination() {
		return pagination;
	}
	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}
}
