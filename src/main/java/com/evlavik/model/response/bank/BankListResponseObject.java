/*
 * Response holding a recordList of BankResponseParam entries beside the inherited error fields;
 * the list is null until set and is returned as stored.
 */
package com.evlavik.model.response.bank;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

/**
 * 银行卡列表
 */
public class BankListResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = -2702581936868635361L;
	private List<BankResponseParam> recordList;

	public List<BankResponseParam> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<BankResponseParam> recordList) {
		this.recordList = recordList;
	}
}
