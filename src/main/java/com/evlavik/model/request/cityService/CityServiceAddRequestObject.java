/*
 * Add-city-service request: the shared RequestBaseObject fields plus a nested
 * CityServiceAddRequestParam with the service data, null if not sent.
 */
package com.evlavik.model.request.cityService;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 新增同城服务请求（1084）
 */
public class CityServiceAddRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = -3737278759680710494L;

	private CityServiceAddRequestParam param;

	public CityServiceAddRequestParam getParam() {
		return param;
	}

	public void setParam(CityServiceAddRequestParam param) {
		this.param = param;
	}
}
