/*
 * Wraps a single PayOrderResponseParam, adding one level of nesting between the add response's
 * data and the payment values.
 */
package com.evlavik.model.response.goodsOrders;

import java.io.Serializable;

/**
 * 微信下单结果
 */
public class WeixinOrderResponseParam implements Serializable {

	private static final long serialVersionUID = -7821870957549549377L;
	private PayOrderResponseParam param;

	public PayOrderResponseParam getParam() {
		return param;
	}

	public void setParam(PayOrderResponseParam param) {
		this.param = param;
	}
}
