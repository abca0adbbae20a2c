/*
 * Serializable holder for three string values: an order id, a trade type and an order type. They
 * are stored and returned through plain accessors, with no validation.
 */
package com.evlavik.model.request.goodsorder;

import java.io.Serializable;

/**
 *  微信统一下单请求参数
 */
public class WeixinOrderAddRequestParam implements Serializable {

	private static final long serialVersionUID = -1236136704579795505L;

	/**
	 * All three are free strings, and each is null when it was not supplied.
	 */
	private String orderId;//订单id
	private String tradeType;//交易类型
	private String type;//订单类型

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getTradeType() {
		return tradeType;
	}

	public void setTradeType(String tradeType) {
		this.tradeType = tradeType;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
