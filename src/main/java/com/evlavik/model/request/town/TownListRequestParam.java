/*
 * Holds one cityId string that selects which towns to list; it stays null until set.
 */
package com.evlavik.model.request.town;

import java.io.Serializable;

/**
 *  请求参数实体类
 */
public class TownListRequestParam implements Serializable {

	private static final long serialVersionUID = 6928072138721861658L;
	private String cityId;

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
}
