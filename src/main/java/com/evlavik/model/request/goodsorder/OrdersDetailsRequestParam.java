/*
 * Serializable parameters for order details: the target shop, a comma-joined text of product
 * names, a red packet flag and the list of per-product entries in GoodsDetailsRequestParam. Plain
 * accessors store and return the values unchanged.
 */
package com.evlavik.model.request.goodsorder;

import java.io.Serializable;
import java.util.List;

public class OrdersDetailsRequestParam implements Serializable {

	private static final long serialVersionUID = 7451442865920158301L;

	/**
	 * The redpacket value that means a red packet is wanted; compare it with equals, since
	 * redpacket is a boxed Integer and unboxing a null throws NullPointerException.
	 */
	public static final int ISREDPACKET_YES = 1;

	private String info;//商品名称  多个用，拼接
	private String shopid;
	private Integer redpacket;// 是否需要红包 1是0否
	/**
	 * Stored as the caller's list reference, not a copy, and null when not set.
	 */
	private List<GoodsDetailsRequestParam> proList;

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public Integer getRedpacket() {
		return redpacket;
	}

	public void setRedpacket(Integer redpacket) {
		this.redpacket = redpacket;
	}

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public List<GoodsDetailsRequestParam> getProList() {
		return proList;
	}

	public void setProList(List<GoodsDetailsRequestParam> proList) {
		this.proList = proList;
	}
}
