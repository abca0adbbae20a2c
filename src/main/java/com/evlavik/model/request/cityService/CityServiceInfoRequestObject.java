/*
 * City-service detail request: the shared RequestBaseObject fields plus a nested
 * CityServiceInfoRequestParam naming the service, null when the client omits it.
 */
package com.evlavik.model.request.cityService;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 *  同城服务详情请求
 */
public class CityServiceInfoRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = 7281574073434817715L;

	private CityServiceInfoRequestParam param;

	public CityServiceInfoRequestParam getParam() {
		return param;
	}

	public void setParam(CityServiceInfoRequestParam param) {
		this.param = param;
	}
}
