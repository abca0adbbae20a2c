/*
 * One city in the region tree: id, code and name, plus its districts, so the regions nest as
 * ProvinceResponseParam, then CityResponseParam, then AreaResponseParam.
 */
package com.evlavik.model.response.userinfo;

import java.io.Serializable;
import java.util.List;

/**
 * 城市返回参数
 */
public class CityResponseParam implements Serializable {

	private static final long serialVersionUID = -3532564014432394038L;
	private String cityId;//城市id
	private String cityCode;//城市编码
	private String cityName;//城市名称
	/**
	 * Null when no districts were set; the setter keeps the caller's list, so later changes to
	 * that list show through the getter.
	 */
	private List<AreaResponseParam> lstArea;//区县列表

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public List<AreaResponseParam> getLstArea() {
		return lstArea;
	}

	public void setLstArea(List<AreaResponseParam> lstArea) {
		this.lstArea = lstArea;
	}
}
