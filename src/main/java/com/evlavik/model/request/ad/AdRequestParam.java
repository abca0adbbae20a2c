/*
 * Serializable parameters for an ad list query: the city code and ad position, both free text with
 * no checks and null until set.
 */
package com.evlavik.model.request.ad;

import java.io.Serializable;

/**
 *  广告列表请求参数
 */
public class AdRequestParam implements Serializable {

	private static final long serialVersionUID = 7553507098585928485L;

	private String citycode;//城市编码
	private String position;//广告位置

	public String getCitycode() {
		return citycode;
	}

	public void setCitycode(String citycode) {
		this.citycode = citycode;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}
}
