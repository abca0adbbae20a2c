/*
 * Extends the shared response base with two payloads that are set separately: an order record and
 * an AlipayResponseParam. Either may be null, since the default constructor leaves both unset
 * until their setters are called.
 */
package com.evlavik.model.response.goodsOrders;

import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.userinfo.AlipayResponseParam;

import java.io.Serializable;

/**
 * 下单
 */
public class GoodsOrderAddResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = -8166651487481310796L;
	private GoodsOrderAddResponseParam record;
	private AlipayResponseParam param;

	public GoodsOrderAddResponseParam getRecord() {
		return record;
	}

	public void setRecord(GoodsOrderAddResponseParam record) {
		this.record = record;
	}

	public AlipayResponseParam getParam() {
		return param;
	}

	public void setParam(AlipayResponseParam param) {
		this.param = param;
	}
}
