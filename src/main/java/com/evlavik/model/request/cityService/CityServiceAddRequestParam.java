/*
 * Serializable input for a new city service: city code, second-level category id, a description,
 * and one CityServiceFieldValueParam per filled-in template field.
 */
package com.evlavik.model.request.cityService;

import java.io.Serializable;
import java.util.List;

/**
 * 新增同城服务参数：按模板填写的字段值
 */
public class CityServiceAddRequestParam implements Serializable {

	private static final long serialVersionUID = -3947590383835035952L;

	private String citycode;//城市编码
	private String serviceTwoId;//二级分类id
	private String info;//描述
	/**
	 * Not initialised, unlike the image lists elsewhere, so it is null when the client sends no
	 * field values.
	 */
	private List<CityServiceFieldValueParam> fieldList;//模板字段的值

	public String getCitycode() {
		return citycode;
	}

	public void setCitycode(String citycode) {
		this.citycode = citycode;
	}

	public String getServiceTwoId() {
		return serviceTwoId;
	}

	public void setServiceTwoId(String serviceTwoId) {
		this.serviceTwoId = serviceTwoId;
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
