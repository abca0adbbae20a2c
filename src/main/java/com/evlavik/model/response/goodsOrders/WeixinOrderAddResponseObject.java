/*
 * Extends the shared response base with one WeixinOrderResponseParam under the name data. It is
 * null until setData stores the given object.
 */
package com.evlavik.model.response.goodsOrders;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;

/**
 * 微信下单
 */
public class WeixinOrderAddResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = 4668983644567801838L;
	private WeixinOrderResponseParam data;

	public WeixinOrderResponseParam getData() {
		return data;
	}

	public void setData(WeixinOrderResponseParam data) {
		this.data = data;
	}
}
