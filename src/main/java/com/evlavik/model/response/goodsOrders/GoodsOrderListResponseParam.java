/*
 * Holds one order entry with its header values and the product lines it contains, as a
 * serializable bean without logic. Each line is a GoodsDetailsResponeParam, so per-line shop and
 * fee fields repeat alongside the order's own shopid and shopname.
 */
package com.evlavik.model.response.goodsOrders;

import java.io.Serializable;
import java.util.List;

/**
 * 订单列表项
 */
public class GoodsOrderListResponseParam implements Serializable {

	private static final long serialVersionUID = -8831788832550639383L;
	private String orderid;
	private String shopid;
	private String shopname;
	private String createDate;
	/**
	 * Boxed Float, as is redPacket, so both are null rather than 0 when never set. totalPrice is
	 * stored as given, not derived from the prices in goodsList.
	 */
	private Float totalPrice;
	private Float redPacket;
	private String type;
	private String state;
	private String isCommented;
	private String paramStr;
	private List<GoodsDetailsResponeParam> goodsList;

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public String getShopname() {
		return shopname;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getIsCommented() {
		return isCommented;
	}

	public void setIsCommented(String isCommented) {
		this.isCommented = isCommented;
	}

	public String getParamStr() {
		return paramStr;
	}

	public void setParamStr(String paramStr) {
		this.paramStr = paramStr;
	}

	public List<GoodsDetailsResponeParam> getGoodsList() {
		return goodsList;
	}

	/**
	 * Keeps the caller's list object itself, so items added to it later also appear through
	 * getGoodsList. The field is null until this is called.
	 */
	public void setGoodsList(List<GoodsDetailsResponeParam> goodsList) {
		this.goodsList = goodsList;
	}
}
