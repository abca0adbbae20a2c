/*
 * Describes one template field, with its id, name, type, required flag, maximum length and option
 * list, as plain serializable properties. No method enforces the type range or the flag values
 * noted on the fields; they are stored as given.
 */
package com.evlavik.model.response.cityService;

import java.io.Serializable;
import java.util.List;

/**
 * 模板的一个字段
 */
public class CityServicePublishResponseParam implements Serializable {

	private static final long serialVersionUID = -1769725295959155179L;

	private String fieldid;//字段id
	private String fieldname;//字段名称
	private String fieldtype;//字段类别（0-8）
	/**
	 * The flag is a String, so it must be compared with strings such as "1" rather than with the
	 * number 1.
	 */
	private String isrequired;//是否必填（1：是，2：否）
	/**
	 * A boxed Integer, so it returns null when never set.
	 */
	private Integer maxlength;//最大允许输入长度
	private List<CityServiceFieldOptionParam> valList;//选项列表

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

	public String getFieldtype() {
		return fieldtype;
	}

	public void setFieldtype(String fieldtype) {
		this.fieldtype = fieldtype;
	}

	public String getIsrequired() {
		return isrequired;
	}

	public void setIsrequired(String isrequired) {
		this.isrequired = isrequired;
	}

	public Integer getMaxlength() {
		return maxlength;
	}

	public void setMaxlength(Integer maxlength) {
		this.maxlength = maxlength;
	}

	public List<CityServiceFieldOptionParam> getValList() {
		return valList;
	}

	public void setValList(List<CityServiceFieldOptionParam> valList) {
		this.valList = valList;
	}
}
