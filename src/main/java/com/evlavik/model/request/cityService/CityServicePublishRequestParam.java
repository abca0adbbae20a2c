/*
 * Serializable parameters giving the city code and second-level category whose service options are
 * wanted; both are strings that this class does not check and that stay null until set.
 */
package com.evlavik.model.request.cityService;

import java.io.Serializable;

/**
 *  同城服务选项列表请求参数
 */
public class CityServicePublishRequestParam implements Serializable {

	private static final long serialVersionUID = 7153092950211698374L;

	private String citycode;//城市编码
	private String serviceTwoId;//二级分类id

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
}
