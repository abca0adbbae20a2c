/*
 * Describes one field of a service record by name, type and current value, with valList holding
 * the selectable options as CityServiceFieldOptionParam entries.
 */
package com.evlavik.model.response.cityService;

import java.io.Serializable;
import java.util.List;

/**
 * 服务字段
 */
public class CityServiceFieldParam implements Serializable {

	private static final long serialVersionUID = -5294909006692678657L;
	private String fieldname;
	private String fieldtype;
	/**
	 * fieldval and valList are set separately, and nothing ties the stored value to one of the
	 * options in valList.
	 */
	private String fieldval;
	private List<CityServiceFieldOptionParam> valList;

	public String getFieldname() {
		return fieldname;
	}

	public void setFieldname(String fieldname) {
		this.fieldname = fieldname;
	}

	public String getFieldtype() {
		return fieldtype;
	}

	public void setFieldtype(String fieldtype) {
		this.fieldtype = fieldtype;
	}

	public String getFieldval() {
		return fieldval;
	}

	public void setFieldval(String fieldval) {
		this.fieldval = fieldval;
	}

	public List<CityServiceFieldOptionParam> getValList() {
		return valList;
	}

	public void setValList(List<CityServiceFieldOptionParam> valList) {
		this.valList = valList;
	}
}
