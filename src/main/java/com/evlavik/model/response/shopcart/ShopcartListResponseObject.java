/*
 * Response for the shopping cart listing: the fields from ResponseBaseObject plus a list of
 * ShopcartListResponseParam rows.
 */
package com.evlavik.model.response.shopcart;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

/**
 * 购物车列表响应体
 */
public class ShopcartListResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = -1887975346836782339L;
	/**
	 * The setter stores the same reference that the getter returns, and the field stays null until
	 * it is set.
	 */
	private List<ShopcartListResponseParam> recordList;//返回列表

	public List<ShopcartListResponseParam> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<ShopcartListResponseParam> recordList) {
		this.recordList = recordList;
	}
}
