/*
 * Extends the shared response base with a list of address entries. setRecordList keeps the
 * caller's list itself, and the field is null, not empty, until that is called.
 */
package com.evlavik.model.response.memberaddr;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

/**
 * 收货地址列表
 */
public class AddrListResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = -4055801069325843294L;
	private List<AddrListResponseParam> recordList;

	public List<AddrListResponseParam> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<AddrListResponseParam> recordList) {
		this.recordList = recordList;
	}
}
