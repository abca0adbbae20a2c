/*
 * Serializable pair of strings, an order id and an order type, stored and returned exactly as
 * given. There is no parsing or checking, and both are null until set.
 */
package com.evlavik.model.request.goodsorder;

import java.io.Serializable;

/**
 *  微信订单查询请求参数
 */
public class WeixinOrderQueryRequestParam implements Serializable {

	private static final long serialVersionUID = 4187861645808539979L;

	private String orderId;//订单id
	private String type;//订单类型

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
