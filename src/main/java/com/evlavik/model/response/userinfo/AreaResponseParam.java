/*
 * A district inside a city, with its id and name, nested in the list in CityResponseParam; unlike
 * the telConsultation class of the same simple name, its name field is areaName.
 */
package com.evlavik.model.response.userinfo;

import java.io.Serializable;

/**
 * 区县返回参数
 */
public class AreaResponseParam implements Serializable {

	private static final long serialVersionUID = -6822985665720024320L;
	private String areaId;//区县id
	private String areaName;//区县名称

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}
}
