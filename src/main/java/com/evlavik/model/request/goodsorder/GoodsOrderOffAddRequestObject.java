/*
 * Request object that adds one GoodsOrderOffAddRequestParam, held as param, to the fields
 * inherited from RequestBaseObject; param is null until setParam is called.
 */
package com.evlavik.model.request.goodsorder;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 *  线下订单（到店付款）请求
 */
public class GoodsOrderOffAddRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = -3306412955179617224L;

	private GoodsOrderOffAddRequestParam param;

	public GoodsOrderOffAddRequestParam getParam() {
		return param;
	}

	public void setParam(GoodsOrderOffAddRequestParam param) {
		this.param = param;
	}
}
