/*
 * Carries one page of post comments in a response with the total row count and the first-query
 * timestamp; all members are plain accessors.
 */
package com.evlavik.model.response.postComment;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

/**
 * 帖子评论列表
 * 
 */
public class PostCommentListResponseObject extends ResponseBaseObject implements Serializable {
	private static final long serialVersionUID = -447673585014471079L;
	private List<PostCommentListResponseParam> recordList;//返回列表
	/**
	 * Boxed Integer unlike the sibling list responses, so it is null until setTotalCount is
	 * called, and unboxing that null into an int throws NullPointerException.
	 */
	private Integer totalCount;//总条数
    private String firstQueryTime;//首次查询数据库时间戳

	public List<PostCommentListResponseParam> getRecordList() {
		return recordList;
	}
	public void setRecordList(List<PostCommentListResponseParam> recordList) {
		this.recordList = recordList;
	}
	public Integer getTotalCount() {
		return totalCount;
	}
	public void setTotalCount(Integer totalCount) {
		this.totalCount = totalCount;
	}
    public String getFirstQueryTime() {
        return firstQueryTime;
    }
    public void setFirstQueryTime(String firstQueryTime) {
        this.firstQueryTime = firstQueryTime;
    }




}
