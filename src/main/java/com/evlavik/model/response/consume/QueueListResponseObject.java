/*
 * Carries a list of QueueListResponseParam records plus an int total count and a query-time
 * string, extending ResponseBaseObject; the getters and setters store and return values unchanged.
 */
package com.evlavik.model.response.consume;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

public class QueueListResponseObject extends ResponseBaseObject implements Serializable{

	private static final long serialVersionUID = -447673585014471079L;
	
	private int totalCount;
	private String firstQueryTime;
	/**
	 * Stays null until setRecordList is called, so check for null before iterating.
	 */
	private List<QueueListResponseParam> recordList;
	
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
	public List<QueueListResponseParam> getRecordList() {
		return recordList;
	}
	public void setRecordList(List<QueueListResponseParam> recordList) {
		this.recordList = recordList;
	}
	
	
    
}
