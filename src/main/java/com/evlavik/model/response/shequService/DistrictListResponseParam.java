/*
 * Holds one district as an id and a name, both strings, with plain getters and setters and no
 * checks on either value.
 */
package com.evlavik.model.response.shequService;

import java.io.Serializable;

/**
 * 区域列表返回参数
 */
public class DistrictListResponseParam implements Serializable {

	private static final long serialVersionUID = 7025593532173649431L;
	private String districtId;//区域id
	private String name;//区域名称

	public String getDistrictId() {
		return districtId;
	}

	public void setDistrictId(String districtId) {
		this.districtId = districtId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
