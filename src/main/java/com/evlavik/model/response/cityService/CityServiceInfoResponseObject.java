/*
 * Wraps a single CityServiceInfoResponseParam detail record on top of ResponseBaseObject; record
 * stays null until setRecord is called, and getRecord returns that same instance.
 */
package com.evlavik.model.response.cityService;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;

/**
 * 城市服务详情
 */
public class CityServiceInfoResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = -4995783455716808816L;
	private CityServiceInfoResponseParam record;

	public CityServiceInfoResponseParam getRecord() {
		return record;
	}

	public void setRecord(CityServiceInfoResponseParam record) {
		this.record = record;
	}
}
