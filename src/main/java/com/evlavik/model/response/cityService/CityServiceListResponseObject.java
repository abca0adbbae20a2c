/*
 * Wraps a list of CityServiceListResponseParam rows together with a first query time on top of
 * ResponseBaseObject. Unlike the comment list wrapper, it has no total count field.
 */
package com.evlavik.model.response.cityService;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

/**
 * 城市服务列表
 */
public class CityServiceListResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = 4194936218166473057L;
	/**
	 * Kept as an opaque String; nothing here parses or compares it.
	 */
	private String firstQueryTime;
	private List<CityServiceListResponseParam> recordList;

	public String getFirstQueryTime() {
		return firstQueryTime;
	}

	public void setFirstQueryTime(String firstQueryTime) {
		this.firstQueryTime = firstQueryTime;
	}

	public List<CityServiceListResponseParam> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<CityServiceListResponseParam> recordList) {
		this.recordList = recordList;
	}
}
