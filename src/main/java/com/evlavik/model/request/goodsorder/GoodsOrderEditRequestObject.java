/*
 * Changing an order's state uses this envelope, pairing inherited request fields with a
 * GoodsOrderEditRequestParam that is null until set.
 */
package com.evlavik.model.request.goodsorder;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 *  修改订单状态请求
 */
public class GoodsOrderEditRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = -8016932943237541751L;

	private GoodsOrderEditRequestParam param;

	public GoodsOrderEditRequestParam getParam() {
		return param;
	}

	public void setParam(GoodsOrderEditRequestParam param) {
		this.param = param;
	}
}
