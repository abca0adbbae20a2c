/*
 * Extends the shared response base with one ProductInfoResponseParam. It is null until setRecord
 * stores the given object itself rather than a copy.
 */
package com.evlavik.model.response.product;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;

/**
 * 商品详情响应体
 */
public class ProductInfoResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = -8435574458821701843L;
	private ProductInfoResponseParam record;//商品详情

	public ProductInfoResponseParam getRecord() {
		return record;
	}

	public void setRecord(ProductInfoResponseParam record) {
		this.record = record;
	}
}
