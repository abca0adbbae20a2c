/*
 * Detail response for one phone-directory entry: ResponseBaseObject plus a single record, held by
 * reference and null until the producer sets it.
 */
package com.evlavik.model.response.telConsultation;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;

/**
 * 电话查询详情响应体
 */
public class TelConsultationInfoResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = 8198336915521124703L;
	private TelConsultationInfoResponseParam record;//详情

	public TelConsultationInfoResponseParam getRecord() {
		return record;
	}

	public void setRecord(TelConsultationInfoResponseParam record) {
		this.record = record;
	}
}
