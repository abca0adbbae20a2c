/*
 * Request object that adds one WeixinOrderAddRequestParam, held as param, to the inherited
 * RequestBaseObject fields; param stays null until setParam is called.
 */
package com.evlavik.model.request.goodsorder;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 *  微信统一下单请求
 */
public class WeixinOrderAddRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = -9022077308527965482L;

	private WeixinOrderAddRequestParam param;

	public WeixinOrderAddRequestParam getParam() {
		return param;
	}

	public void setParam(WeixinOrderAddRequestParam param) {
		this.param = param;
	}
}
