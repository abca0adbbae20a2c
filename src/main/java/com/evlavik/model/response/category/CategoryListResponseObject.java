/*
 * Response with an int totalCount and two lists of CategoryListResponseParam, recordList and
 * redAndShareList, plus the inherited error fields. totalCount is set on its own and is never
 * derived from either list's size, so the caller must keep them consistent.
 */
package com.evlavik.model.response.category;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

/**
 * 分类列表
 */
public class CategoryListResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = 7840606885261890587L;
	/**
	 * Primitive, so it reads 0 when never set, which looks the same as a real count of zero.
	 */
	private int totalCount;
	private List<CategoryListResponseParam> recordList;
	/**
	 * Same element type as recordList but a separate reference; each list stays null until its own
	 * setter runs.
	 */
	private List<CategoryListResponseParam> redAndShareList;

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public List<CategoryListResponseParam> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<CategoryListResponseParam> recordList) {
		this.recordList = recordList;
	}

	public List<CategoryListResponseParam> getRedAndShareList() {
		return redAndShareList;
	}

	public void setRedAndShareList(List<CategoryListResponseParam> redAndShareList) {
		this.redAndShareList = redAndShareList;
	}
}
