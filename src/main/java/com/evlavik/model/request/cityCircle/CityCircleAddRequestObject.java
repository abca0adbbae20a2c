/*
 * Request to publish a city-circle post: the shared RequestBaseObject fields plus a nested
 * CityCircleAddRequestParam with the post content, null if omitted.
 */
package com.evlavik.model.request.cityCircle;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 *  发布同城圈请求
 */
public class CityCircleAddRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = -6907145164057095462L;

	private CityCircleAddRequestParam param;

	public CityCircleAddRequestParam getParam() {
		return param;
	}

	public void setParam(CityCircleAddRequestParam param) {
		this.param = param;
	}
}
