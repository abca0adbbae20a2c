/*
 * Serializable holder for an in-store order: the payee shopid, the amounts and a remark. Setters
 * store values and getters return them unchanged, with no checks.
 */
package com.evlavik.model.request.goodsorder;

import java.io.Serializable;

/**
 *  线下订单请求参数
 */
public class GoodsOrderOffAddRequestParam implements Serializable {

	private static final long serialVersionUID = 5014562930675918803L;

	private String shopid;//收款商家
	/**
	 * Boxed Float, so an amount that was never set reads as null; a primitive would read as 0
	 * instead.
	 */
	private Float totalPrice;//消费金额
	private Float redPacket;//使用红包金额
	private String info;//备注

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public Float getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(Float totalPrice) {
		this.totalPrice = totalPrice;
	}

	public Float getRedPacket() {
		return redPacket;
	}

	public void setRedPacket(Float redPacket) {
		this.redPacket = redPacket;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}
}
