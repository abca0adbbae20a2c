/*
 * Bundles a list of CollectsListResponseParam records with an int total count and a query-time
 * string, extending ResponseBaseObject. Values pass straight through the setters and getters with
 * no checks or copies.
 */
package com.evlavik.model.response.collects;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

public class CollectsListResponseObject extends ResponseBaseObject implements Serializable{

	private static final long serialVersionUID = -447673585014471079L;
	
	/**
	 * Kept apart from recordList: nothing here derives it from the list size, so a caller must set
	 * both.
	 */
	private int totalCount;
	private String firstQueryTime;
	private List<CollectsListResponseParam> recordList;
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
	public List<CollectsListResponseParam> getRecordList() {
		return recordList;
	}
	public void setRecordList(List<CollectsListResponseParam> recordList) {
		this.recordList = recordList;
	}
	
	
	
}
