/*
 * One area choice for the phone-directory screens, an id with its display name; another class with
 * the same simple name lives in the userinfo package.
 */
package com.evlavik.model.response.telConsultation;

import java.io.Serializable;

/**
 * 区域返回参数
 */
public class AreaResponseParam implements Serializable {

	private static final long serialVersionUID = -8373462459060840252L;
	private String areaId;//区域id
	private String name;//区域名称

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
