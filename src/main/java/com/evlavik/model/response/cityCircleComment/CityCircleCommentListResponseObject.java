/*
 * Wraps a page of comment entries for a response, adding a total count and a first query time to
 * whatever ResponseBaseObject declares. All three are set independently, with no check that they
 * agree.
 */
package com.evlavik.model.response.cityCircleComment;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

/**
 * 评论列表
 */
public class CityCircleCommentListResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = -4956450032202144453L;
	private int totalCount;
	private String firstQueryTime;
	/**
	 * Stored and returned by reference without copying, and null until setRecordList is called.
	 */
	private List<CityCircleCommentListResponseParam> recordList;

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

	public List<CityCircleCommentListResponseParam> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<CityCircleCommentListResponseParam> recordList) {
		this.recordList = recordList;
	}
}
