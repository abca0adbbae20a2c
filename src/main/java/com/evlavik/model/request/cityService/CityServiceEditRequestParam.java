/*
 * Serializable update for an existing city service, picked by rowId. It reuses
 * CityServiceFieldValueParam for template values but carries no city code or category.
 */
package com.evlavik.model.request.cityService;

import java.io.Serializable;
import java.util.List;

/**
 * 更新同城服务参数：按模板填写的字段值
 */
public class CityServiceEditRequestParam implements Serializable {

	private static final long serialVersionUID = 3621600139747219071L;

	private String rowId;//服务id
	private String info;//描述
	/**
	 * Null when the client sends no values, which differs from an explicit empty list.
	 */
	private List<CityServiceFieldValueParam> fieldList;//模板字段的值

	public String getRowId() {
		return rowId;
	}

	public void setRowId(String rowId) {
		this.rowId = rowId;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public List<CityServiceFieldValueParam> getFieldList() {
		return fieldList;
	}

	public void setFieldList(List<CityServiceFieldValueParam> fieldList) {
		this.fieldList = fieldList;
	}
}
