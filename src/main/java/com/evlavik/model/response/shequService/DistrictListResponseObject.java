/*
 * Extends the shared response base with a list of district entries. setRecordList keeps the
 * caller's list itself, and the field stays null, not empty, until that is called.
 */
package com.evlavik.model.response.shequService;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

/**
 * 区域列表响应体
 */
public class DistrictListResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = 4202022727696692801L;
	private List<DistrictListResponseParam> recordList;//返回列表

	public List<DistrictListResponseParam> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<DistrictListResponseParam> recordList) {
		this.recordList = recordList;
	}
}
