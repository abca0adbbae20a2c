/*
 * Holds one page of news items for a response together with the total row count and the paging
 * timestamp; the fields are plain get/set pairs.
 */
package com.evlavik.model.response.newsInfo;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

/**
 * 资讯列表
 * 
 */
public class NewsInfoListResponseObject extends ResponseBaseObject implements Serializable {
	private static final long serialVersionUID = -447673585014471079L;
	private List<NewsInfoListResponseParam> recordList;//返回列表
	/**
	 * Primitive int, so a response where it is never set reports 0 rather than null.
	 */
	private int totalCount;//总条数
    private String firstQueryTime;//首次查询数据库时间戳

	/**
	 * Returns the stored list itself, not a copy, so edits by the caller change this response.
	 */
	public List<NewsInfoListResponseParam> getRecordList() {
		return recordList;
	}
	public void setRecordList(List<NewsInfoListResponseParam> recordList) {
		this.recordList = recordList;
	}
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




}
