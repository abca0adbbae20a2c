/*
 * Wraps the list of top-level categories on top of ResponseBaseObject, each a
 * CityServiceCateListResponseParam carrying its own child list. The list is stored and returned by
 * reference.
 */
package com.evlavik.model.response.cityServiceCate;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

/**
 * 城市服务分类列表
 */
public class CityServiceCateListResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = -5230006740549827706L;
	private List<CityServiceCateListResponseParam> recordList;

	public List<CityServiceCateListResponseParam> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<CityServiceCateListResponseParam> recordList) {
		this.recordList = recordList;
	}
}
