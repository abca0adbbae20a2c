/*
 * Identifies the order to look up by id, held as a String rather than the Long used by the edit
 * parameter.
 */
package com.evlavik.model.request.goodsorder;

import java.io.Serializable;

/**
 *  订单详情请求参数
 */
public class GoodsOrderInfoRequestParam implements Serializable {

	private static final long serialVersionUID = -9211975954350045173L;

	private String orderid;//订单id

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
}
