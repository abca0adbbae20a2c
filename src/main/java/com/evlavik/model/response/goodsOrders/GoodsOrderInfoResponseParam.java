/*
 * Describes one order in detail as flat serializable fields: member and shop identities, delivery
 * and courier details, fee and payment amounts, a comment flag, and two nested lists for goods
 * lines and status entries. Setters store values and getters return them with no validation,
 * copying or derivation. No amount here is computed from another; for example, totalPrice is not
 * derived from goodsList, sendFee or redPacket.
 */
package com.evlavik.model.response.goodsOrders;

import java.io.Serializable;
import java.util.List;

public class GoodsOrderInfoResponseParam implements Serializable{
	/**
	 * Values meant for isCommented. The setter accepts any String, so nothing here keeps the field
	 * to "0" or "1".
	 */
	public final static String ISCOMMEND_NO = "0";
	public final static String ISCOMMEND_YES = "1";
	/**
	 * Fixes the serialized form's version; changing it stops instances written under the current
	 * value from deserializing.
	 */
	private static final long serialVersionUID = 776288575067868229L;
	
	
	
	private String createDate;//创建时间
	
	private String orderid;
	
	private String memberName;
	private String phone;
 
	private String shopid;
	
	private String shopname;
	
	private String state;
	
	private String addr;

	private String deliverName;
	private String deliverPhone;
	/**
	 * Amounts mix boxed Float fields, which read null until set, with the primitive double fields
	 * below, which read 0.0. Unboxing an unset Float throws NullPointerException.
	 */
	private Float sendFee;
	private Float totalPrice;
	private Float redPacket;
	private String kfPhone;

	/**
	 * Both lists start null and are stored and returned by reference, so a caller that edits a
	 * returned list edits this object's list.
	 */
	private List<GoodsDetailsResponeParam> goodsList;
	private List<OrderStatusResponeParam> statusList;


	private String kdCode;
	private String kdName;
	/**
	 * Primitive double, so an unset value reads 0.0 and cannot be told apart from a real zero.
	 */
	private double freeSendFee;

	private double price;

	/**
	 * Held as a String, so it can carry the ISCOMMEND_NO and ISCOMMEND_YES values, or null when
	 * unset.
	 */
	private String isCommented;
	private String payType;
	private Float payMoney;
	private String info;
	 
	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public Float getPayMoney() {
		return payMoney;
	}

	public void setPayMoney(Float payMoney) {
		this.payMoney = payMoney;
	}

	public String getKfPhone() {
		return kfPhone;
	}

	public void setKfPhone(String kfPhone) {
		this.kfPhone = kfPhone;
	}
 

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public List<GoodsDetailsResponeParam> getGoodsList() {
		return goodsList;
	}

	public void setGoodsList(List<GoodsDetailsResponeParam> goodsList) {
		this.goodsList = goodsList;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public Float getSendFee() {
		return sendFee;
	}

	public void setSendFee(Float sendFee) {
		this.sendFee = sendFee;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getIsCommented() {
		return isCommented;
	}

 
	public String getKdName() {
		return kdName;
	}

	public void setKdName(String kdName) {
		this.kdName = kdName;
	}

	public void setIsCommented(String isCommented) {
		this.isCommented = isCommented;
	}

	public double getFreeSendFee() {
		return freeSendFee;
	}

	public void setFreeSendFee(double freeSendFee) {
		this.freeSendFee = freeSendFee;
	}

	public String getKdCode() {
		return kdCode;
	}

	public void setKdCode(String kdCode) {
		this.kdCode = kdCode;
	}

	public List<OrderStatusResponeParam> getStatusList() {
		return statusList;
	}

	public void setStatusList(List<OrderStatusResponeParam> statusList) {
		this.statusList = statusList;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getDeliverName() {
		return deliverName;
	}
	public void setDeliverName(String deliverName) {
		this.deliverName = deliverName;
	}
	public String getMemberName() {
		return memberName;
	}
	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	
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
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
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

	public String getDeliverPhone() {
		return deliverPhone;
	}

	public void setDeliverPhone(String deliverPhone) {
		this.deliverPhone = deliverPhone;
	}

}
