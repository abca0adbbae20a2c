/*
 * Request object that adds one DistrictListRequestParam as param to the inherited
 * RequestBaseObject fields; param is null until setParam is called.
 */
package com.evlavik.model.request.shequService;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 *  请求实体类
 */
public class DistrictListRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = 708134010968138228L;
	private DistrictListRequestParam param;

	public DistrictListRequestParam getParam() {
		return param;
	}

	public void setParam(DistrictListRequestParam param) {
		this.param = param;
	}
}
