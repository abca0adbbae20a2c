/*
 * Pairs the inherited request fields with a CityServiceZanAddRequestParam naming the service to
 * like; param stays null until setParam supplies one.
 */
package com.evlavik.model.request.cityServiceZan;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 *  同城服务点赞请求
 */
public class CityServiceZanAddRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = 160401233943737929L;

	private CityServiceZanAddRequestParam param;

	public CityServiceZanAddRequestParam getParam() {
		return param;
	}

	public void setParam(CityServiceZanAddRequestParam param) {
		this.param = param;
	}
}
