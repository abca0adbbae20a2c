/*
 * Order placement input: a delivery address id and a payment type, which apply once to the whole
 * request, plus a list of OrdersDetailsRequestParam entries.
 */
package com.evlavik.model.request.goodsorder;

import java.io.Serializable;
import java.util.List;

/**
 *  下单请求参数
 */
public class GoodsOrderAddRequestParam implements Serializable {

	private static final long serialVersionUID = -8503816442614523945L;

	private String addressid;//收货地址id
	private String paytype;//支付方式
	/**
	 * Kept as the caller's list instance and not copied; it is null when never set, which differs
	 * from an empty list.
	 */
	private List<OrdersDetailsRequestParam> orderList;//按商铺分组的订单

	public String getAddressid() {
		return addressid;
	}

	public void setAddressid(String addressid) {
		this.addressid = addressid;
	}

	public String getPaytype() {
		return paytype;
	}

	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}

	public List<OrdersDetailsRequestParam> getOrderList() {
		return orderList;
	}

	public void setOrderList(List<OrdersDetailsRequestParam> orderList) {
		this.orderList = orderList;
	}
}
