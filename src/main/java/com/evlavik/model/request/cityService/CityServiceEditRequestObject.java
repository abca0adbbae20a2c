/*
 * Update-city-service request: the shared RequestBaseObject fields plus a nested
 * CityServiceEditRequestParam with the new values, null if not sent.
 */
package com.evlavik.model.request.cityService;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 更新同城服务请求（1085）
 */
public class CityServiceEditRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = 3031795687700159750L;

	private CityServiceEditRequestParam param;

	public CityServiceEditRequestParam getParam() {
		return param;
	}

	public void setParam(CityServiceEditRequestParam param) {
		this.param = param;
	}
}
