/*
 * Wraps a city-service category list query: the inherited request fields travel alongside one
 * CityServiceTypeListRequestParam held in param, which stays null until setParam supplies it.
 */
package com.evlavik.model.request.cityServiceCate;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 *  同城服务分类列表请求
 */
public class CityServiceTypeListRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = 1922585342192892046L;

	private CityServiceTypeListRequestParam param;

	public CityServiceTypeListRequestParam getParam() {
		return param;
	}

	public void setParam(CityServiceTypeListRequestParam param) {
		this.param = param;
	}
}
