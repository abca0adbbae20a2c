/*
 * One province, given by name, with its cities; unlike cities and districts it has no id field
 * here, only the name.
 */
package com.evlavik.model.response.userinfo;

import java.io.Serializable;
import java.util.List;

/**
 * 省份返回参数
 */
public class ProvinceResponseParam implements Serializable {

	private static final long serialVersionUID = 7265642854380850556L;
	private String name;//省份名称
	/**
	 * Each city in this list carries its own district list.
	 */
	private List<CityResponseParam> lstCity;//城市列表

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<CityResponseParam> getLstCity() {
		return lstCity;
	}

	public void setLstCity(List<CityResponseParam> lstCity) {
		this.lstCity = lstCity;
	}
}
