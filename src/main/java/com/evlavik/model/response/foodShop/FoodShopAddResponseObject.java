/*
 * Carries two payloads on top of ResponseBaseObject: a FoodShopAddResponseParam in record and an
 * AlipayResponseParam in param. The two are set independently, so either may be null.
 */
package com.evlavik.model.response.foodShop;

import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.userinfo.AlipayResponseParam;

import java.io.Serializable;

/**
 * 商户入驻
 */
public class FoodShopAddResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = -3027297956546992813L;
	private FoodShopAddResponseParam record;
	private AlipayResponseParam param;

	public FoodShopAddResponseParam getRecord() {
		return record;
	}

	public void setRecord(FoodShopAddResponseParam record) {
		this.record = record;
	}

	public AlipayResponseParam getParam() {
		return param;
	}

	public void setParam(AlipayResponseParam param) {
		this.param = param;
	}
}
