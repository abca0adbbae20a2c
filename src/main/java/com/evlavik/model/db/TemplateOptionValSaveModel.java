/*
 * Serializable bean for one saved value of a custom template: the value text plus ids for the row,
 * option, save record, service category and field, and a state code. Fields and accessors are
 * interleaved, with valid and optionid declared ahead of the rest. Every field starts null, and
 * the setters store values without checks.
 */
package com.evlavik.model.db;

import java.io.Serializable;

/**
 * 自定义模板提交值表
 *
 */
public class TemplateOptionValSaveModel implements Serializable{
	private static final long serialVersionUID = 7415764500516559619L;
	/**
	 * A String id, per the trailing comment, not a validity flag despite its name.
	 */
	private String valid;				// ID
	private String optionid;
	public String getValid() {
		return valid;
	}
	public void setValid(String valid) {
		this.valid = valid;
	}
	public String getOptionid() {
		return optionid;
	}
	public void setOptionid(String optionid) {
		this.optionid = optionid;
	}
	private String val;//值
	private String saveid;//保存表id
	private String servicetwoid;// 关联的服务二级分类
	/**
	 * Held as a String, so checks against the listed codes must use equals.
	 */
	private String state;// 状态 1有效  2无效
	private String fieldid;// 字段表ID
	public String getVal() {
		return val;
	}
	public void setVal(String val) {
		this.val = val;
	}
	public String getSaveid() {
		return saveid;
	}
	public void setSaveid(String saveid) {
		this.saveid = saveid;
	}
	public String getServicetwoid() {
		return servicetwoid;
	}
	public void setServicetwoid(String servicetwoid) {
		this.servicetwoid = servicetwoid;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getFieldid() {
		return fieldid;
	}
	public void setFieldid(String fieldid) {
		this.fieldid = fieldid;
	}
	
	
}
