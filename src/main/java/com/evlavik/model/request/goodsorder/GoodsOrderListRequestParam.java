/*
 * Filter for a paged order list by shop id, member id and order state, with page settings in a
 * PaginationBaseObject.
 */
package com.evlavik.model.request.goodsorder;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;

/**
 *  订单列表请求参数
 */
public class GoodsOrderListRequestParam implements Serializable {

	private static final long serialVersionUID = -7610630851065816716L;

	private String shopid;//商铺id
	/**
	 * Both shop and member ids are optional strings here, and this class does not require either
	 * one to be set.
	 */
	private String memberid;//会员id
	private String state;//订单状态
	private PaginationBaseObject pagination;//分页信息，由服务端从请求对象复制

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public String getMemberid() {
		return memberid;
	}

	public void setMemberid(String memberid) {
		this.memberid = memberid;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public PaginationBaseObject getPagination() {
		return pagination;
	}

	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}
}
