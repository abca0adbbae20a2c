/*
 * Carries a list of FoodCommentListResponseParam records with an int total count and a query-time
 * string, extending ResponseBaseObject; the accessors pass values through untouched.
 */
package com.evlavik.model.response.foodComment;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

public class FoodCommentListResponseObject extends ResponseBaseObject implements Serializable{

	/**
	 * Versions the serialized form; changing it breaks deserialization of instances written under
	 * the current value.
	 */
	private static final long serialVersionUID = -8951965461718561997L;

	private int totalCount;
	private String firstQueryTime;
	/**
	 * Null until setRecordList is called, and stored by reference, not copied.
	 */
	private List<FoodCommentListResponseParam> recordList;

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

	public List<FoodCommentListResponseParam> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<FoodCommentListResponseParam> recordList) {
		this.recordList = recordList;
	}


}
