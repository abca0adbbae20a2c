/*
 * Response wrapping a single CityCircleInfoResponseParam as record beside the inherited error
 * fields; record stays null until setRecord is called.
 */
package com.evlavik.model.response.cityCircle;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;

/**
 * 城市圈详情
 */
public class CityCircleInfoResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = -7679410907586260142L;
	private CityCircleInfoResponseParam record;

	public CityCircleInfoResponseParam getRecord() {
		return record;
	}

	public void setRecord(CityCircleInfoResponseParam record) {
		this.record = record;
	}
}
