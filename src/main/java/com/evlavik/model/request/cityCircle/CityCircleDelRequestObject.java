/*
 * Delete-city-circle request: the common RequestBaseObject fields plus a nested
 * CityCircleDelRequestParam holding the target id, null when not sent.
 */
package com.evlavik.model.request.cityCircle;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 *  删除同城圈请求
 */
public class CityCircleDelRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = -3694891758723939577L;

	private CityCircleDelRequestParam param;

	public CityCircleDelRequestParam getParam() {
		return param;
	}

	public void setParam(CityCircleDelRequestParam param) {
		this.param = param;
	}
}
