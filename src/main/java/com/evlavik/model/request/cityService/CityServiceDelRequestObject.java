/*
 * Delete-city-service request: the common RequestBaseObject fields plus a nested
 * CityServiceDelRequestParam naming the service, null when absent.
 */
package com.evlavik.model.request.cityService;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 *  删除同城服务请求
 */
public class CityServiceDelRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = -3332801023218371614L;

	private CityServiceDelRequestParam param;

	public CityServiceDelRequestParam getParam() {
		return param;
	}

	public void setParam(CityServiceDelRequestParam param) {
		this.param = param;
	}
}
