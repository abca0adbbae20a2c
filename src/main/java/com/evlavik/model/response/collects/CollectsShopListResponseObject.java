/*
 * Bundles a list of CollectsShopListResponseParam records with an int total count and a query-time
 * string on top of ResponseBaseObject; the accessors pass values straight through.
 */
package com.evlavik.model.response.collects;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

public class CollectsShopListResponseObject extends ResponseBaseObject implements Serializable{

	private static final long serialVersionUID = -447673585014471079L;
	
	private int totalCount;
	private String firstQueryTime;
	/**
	 * Starts null, and getRecordList returns the stored list itself, so any change a caller makes
	 * to it shows up here.
	 */
	private List<CollectsShopListResponseParam> recordList;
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
	public List<CollectsShopListResponseParam> getRecordList() {
		return recordList;
	}
	public void setRecordList(List<CollectsShopListResponseParam> recordList) {
		this.recordList = recordList;
	}
	
	
	
}
