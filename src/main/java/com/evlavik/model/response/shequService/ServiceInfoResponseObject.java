/*
 * Extends the shared response base with one ServiceInfoResponseParam. It is null until setRecord
 * stores the given object itself rather than a copy.
 */
package com.evlavik.model.response.shequService;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;

/**
 * 社区服务详情响应体
 */
public class ServiceInfoResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = 4920781270359577796L;
	private ServiceInfoResponseParam record;//服务详情

	public ServiceInfoResponseParam getRecord() {
		return record;
	}

	public void setRecord(ServiceInfoResponseParam record) {
		this.record = record;
	}
}
