/*
 * Wraps the field list of a publishing template on top of ResponseBaseObject. Each
 * CityServicePublishResponseParam entry describes one field to be filled, and the list is held by
 * reference.
 */
package com.evlavik.model.response.cityService;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

/**
 * 同城服务发布模板（1083）：二级分类的字段列表
 */
public class CityServicePublishResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = -3389472636964320641L;

	private List<CityServicePublishResponseParam> recordList;

	public List<CityServicePublishResponseParam> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<CityServicePublishResponseParam> recordList) {
		this.recordList = recordList;
	}
}
