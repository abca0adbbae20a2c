/*
 * Envelope for an order detail lookup, combining inherited request fields with a
 * GoodsOrderInfoRequestParam that getParam returns as stored.
 */
package com.evlavik.model.request.goodsorder;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 *  订单详情请求
 */
public class GoodsOrderInfoRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = 3427348959999588282L;

	private GoodsOrderInfoRequestParam param;

	public GoodsOrderInfoRequestParam getParam() {
		return param;
	}

	public void setParam(GoodsOrderInfoRequestParam param) {
		this.param = param;
	}
}
