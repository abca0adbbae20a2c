/*
 * Edit-city-circle request: the shared RequestBaseObject fields plus a nested
 * CityCircleEditRequestParam with the new content, null if the client omits it.
 */
package com.evlavik.model.request.cityCircle;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 *  修改同城圈请求
 */
public class CityCircleEditRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = -6120373630236679771L;

	private CityCircleEditRequestParam param;

	public CityCircleEditRequestParam getParam() {
		return param;
	}

	public void setParam(CityCircleEditRequestParam param) {
		this.param = param;
	}
}
