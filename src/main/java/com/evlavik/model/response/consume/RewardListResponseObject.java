/*
 * Wraps one RewardListResponseParam record, not a list, together with an int total count and a
 * query-time string on top of ResponseBaseObject.
 */
package com.evlavik.model.response.consume;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;

public class RewardListResponseObject extends ResponseBaseObject implements Serializable{

	private static final long serialVersionUID = -447673585014471079L;
	
	private int totalCount;
	private String firstQueryTime;

	/**
	 * Null until setRecord is called; the getter hands back the same object reference it was
	 * given.
	 */
	private RewardListResponseParam record;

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

	public RewardListResponseParam getRecord() {
		return record;
	}

	public void setRecord(RewardListResponseParam record) {
		this.record = record;
	}
	
	
}
