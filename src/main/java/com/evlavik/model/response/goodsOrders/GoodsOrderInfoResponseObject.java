/*
 * Extends the shared response base with a single order detail record. The record stays null until
 * setRecord is called, and the setter stores the given object itself, not a copy.
 */
package com.evlavik.model.response.goodsOrders;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;

/**
 * 订单详情
 */
public class GoodsOrderInfoResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = -7298669364199534344L;
	private GoodsOrderInfoResponseParam record;

	public GoodsOrderInfoResponseParam getRecord() {
		return record;
	}

	public void setRecord(GoodsOrderInfoResponseParam record) {
		this.record = record;
	}
}
