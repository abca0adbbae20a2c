/*
 * Wraps the list of fields with their options, each a CityServiceOptionListResponseParam, on top
 * of ResponseBaseObject. The list is null until set and is shared by reference.
 */
package com.evlavik.model.response.cityService;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

/**
 * 城市服务筛选项列表
 */
public class CityServiceOptionListResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = 6977879554832274890L;
	private List<CityServiceOptionListResponseParam> recordList;

	public List<CityServiceOptionListResponseParam> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<CityServiceOptionListResponseParam> recordList) {
		this.recordList = recordList;
	}
}
