/*
 * List response with an int totalCount, a firstQueryTime string and a recordList of
 * CityCircleListResponseParam, beside the inherited error fields. The three are set independently,
 * and totalCount is never computed from recordList's size.
 */
package com.evlavik.model.response.cityCircle;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

/**
 * 城市圈列表
 */
public class CityCircleListResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = -3899359478268569071L;
	private int totalCount;
	/**
	 * Plain String that is never parsed here; its format is whatever the setting code writes, and
	 * it is returned unchanged.
	 */
	private String firstQueryTime;
	private List<CityCircleListResponseParam> recordList;

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public String getFirstQueryTime() {
		return firstQueryTime;
	}

	public void setFirstQueryTime(String firstQueryTime) {
		this.firstQueryTime = firstQueryTime;
	}

	public List<CityCircleListResponseParam> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<CityCircleListResponseParam> recordList) {
		this.recordList = recordList;
	}
}
