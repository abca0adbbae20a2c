/*
 * City-circle detail request: the shared RequestBaseObject fields plus a nested
 * CityCircleInfoRequestParam naming the post, null if not supplied.
 */
package com.evlavik.model.request.cityCircle;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 *  同城圈详情请求
 */
public class CityCircleInfoRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = 7893788405184598860L;

	private CityCircleInfoRequestParam param;

	public CityCircleInfoRequestParam getParam() {
		return param;
	}

	public void setParam(CityCircleInfoRequestParam param) {
		this.param = param;
	}
}
