/*
 * Response listing towns: the fields from ResponseBaseObject plus recordList, a list of
 * TownListResponseParam entries.
 */
package com.evlavik.model.response.town;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

/**
 * 乡镇列表响应体
 */
public class TownListResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = 2861130095088361699L;
	/**
	 * The setter stores the same List reference that the getter returns, and it is null until
	 * setRecordList is called.
	 */
	private List<TownListResponseParam> recordList;//返回列表

	public List<TownListResponseParam> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<TownListResponseParam> recordList) {
		this.recordList = recordList;
	}
}
