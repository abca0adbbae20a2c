/*
 * Pairs a single ConsumeListResponseParam record, not a list, with an int total count and a
 * query-time string, extending ResponseBaseObject.
 */
package com.evlavik.model.response.consume;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;

/***
 * 工分详情
 */
public class ConsumeListResponseObject extends ResponseBaseObject implements Serializable{

	private static final long serialVersionUID = -447673585014471079L;
	
	/**
	 * Defaults to 0 and is set independently of record, so it need not match how many records the
	 * caller holds.
	 */
	private int totalCount;
	private String firstQueryTime;
	private ConsumeListResponseParam record;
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
	public ConsumeListResponseParam getRecord() {
		return record;
	}
	public void setRecord(ConsumeListResponseParam record) {
		this.record = record;
	}
	
	
   
}
