/*
 * Request object that adds one WeixinOrderQueryRequestParam as param to the RequestBaseObject
 * fields; setParam keeps the caller's reference, and param is null before that.
 */
package com.evlavik.model.request.goodsorder;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 *  微信订单查询请求
 */
public class WeixinOrderQueryRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = 8594553667595578620L;

	private WeixinOrderQueryRequestParam param;

	public WeixinOrderQueryRequestParam getParam() {
		return param;
	}

	public void setParam(WeixinOrderQueryRequestParam param) {
		this.param = param;
	}
}
