/*
 * Request for the option lists used when publishing a city service: the shared RequestBaseObject
 * fields plus a nested CityServicePublishRequestParam, null if absent.
 */
package com.evlavik.model.request.cityService;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 *  同城服务选项列表请求
 */
public class CityServicePublishRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = 8913882674936630941L;

	private CityServicePublishRequestParam param;

	public CityServicePublishRequestParam getParam() {
		return param;
	}

	public void setParam(CityServicePublishRequestParam param) {
		this.param = param;
	}
}
