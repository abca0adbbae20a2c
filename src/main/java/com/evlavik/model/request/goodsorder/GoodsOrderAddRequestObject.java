/*
 * Envelope for placing an order, carrying inherited request fields plus a
 * GoodsOrderAddRequestParam that stays null until set.
 */
package com.evlavik.model.request.goodsorder;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 *  下单请求
 */
public class GoodsOrderAddRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = 6495707071374383630L;

	private GoodsOrderAddRequestParam param;

	public GoodsOrderAddRequestParam getParam() {
		return param;
	}

	public void setParam(GoodsOrderAddRequestParam param) {
		this.param = param;
	}
}
