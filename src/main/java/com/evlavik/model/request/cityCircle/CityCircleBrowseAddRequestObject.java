/*
 * Request that records a browse of a city-circle post: the shared RequestBaseObject fields plus a
 * nested CityCircleBrowseAddRequestParam naming the post, null if absent.
 */
package com.evlavik.model.request.cityCircle;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 *  同城圈浏览记录请求
 */
public class CityCircleBrowseAddRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = -1872082665712176084L;

	private CityCircleBrowseAddRequestParam param;

	public CityCircleBrowseAddRequestParam getParam() {
		return param;
	}

	public void setParam(CityCircleBrowseAddRequestParam param) {
		this.param = param;
	}
}
