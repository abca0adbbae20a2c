/*
 * Names one product and its quantity within an order.
 */
package com.evlavik.model.request.goodsorder;

import java.io.Serializable;

/**
 *  订单商品明细请求参数
 */
public class GoodsDetailsRequestParam implements Serializable {

	private static final long serialVersionUID = 2755876753287452600L;

	private String proid;//商品id
	/**
	 * Primitive int, so an omitted quantity reads as 0 rather than null.
	 */
	private int num;//数量

	public String getProid() {
		return proid;
	}

	public void setProid(String proid) {
		this.proid = proid;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}
}
