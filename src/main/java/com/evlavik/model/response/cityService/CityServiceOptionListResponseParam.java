/*
 * Identifies one field by fieldid and fieldname and lists its selectable options in valList,
 * forming a two-level tree in which each entry of CityServiceOptionListResponseObject is a field
 * and each valList entry is an option. The options list is null until setValList is called.
 */
package com.evlavik.model.response.cityService;

import java.io.Serializable;
import java.util.List;

/**
 * 城市服务筛选项
 */
public class CityServiceOptionListResponseParam implements Serializable {

	private static final long serialVersionUID = -5914060217276142184L;
	private String fieldid;
	private String fieldname;
	private List<CityServiceFieldOptionParam> valList;

	public String getFieldid() {
		return fieldid;
	}

	public void setFieldid(String fieldid) {
		this.fieldid = fieldid;
	}

	public String getFieldname() {
		return fieldname;
	}

	public void setFieldname(String fieldname) {
		this.fieldname = fieldname;
	}

	public List<CityServiceFieldOptionParam> getValList() {
		return valList;
	}

	public void setValList(List<CityServiceFieldOptionParam> valList) {
		this.valList = valList;
	}
}
