/*
 * Extends the shared response base with one NewsInfoResponseParam. It is null until setRecord
 * stores the given object itself rather than a copy.
 */
package com.evlavik.model.response.newsInfo;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;

/**
 * 资讯详情响应体
 */
public class NewsInfoResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = 3446178103660344769L;
	private NewsInfoResponseParam record;//资讯详情

	public NewsInfoResponseParam getRecord() {
		return record;
	}

	public void setRecord(NewsInfoResponseParam record) {
		this.record = record;
	}
}
