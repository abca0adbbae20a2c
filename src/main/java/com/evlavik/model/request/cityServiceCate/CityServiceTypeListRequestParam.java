/*
 * Carries a single city code string as the only parameter of the city-service category list
 * request; an unset code stays null.
 */
package com.evlavik.model.request.cityServiceCate;

import java.io.Serializable;

/**
 *  同城服务分类列表请求参数
 */
public class CityServiceTypeListRequestParam implements Serializable {

	private static final long serialVersionUID = -100287833877272708L;

	private String citycode;//城市编码

	public String getCitycode() {
		return citycode;
	}

	public void setCitycode(String citycode) {
		this.citycode = citycode;
	}
}
