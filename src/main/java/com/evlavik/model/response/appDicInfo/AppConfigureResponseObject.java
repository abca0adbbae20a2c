/*
 * Response holding a recordList of AppConfigureResponseParam name/content pairs alongside the
 * inherited error fields. recordList stays null until set, and the getter returns the stored
 * reference itself.
 */
package com.evlavik.model.response.appDicInfo;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

/**
 * APP配置列表
 */
public class AppConfigureResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = 1671433196589888127L;
	private List<AppConfigureResponseParam> recordList;

	public List<AppConfigureResponseParam> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<AppConfigureResponseParam> recordList) {
		this.recordList = recordList;
	}
}
