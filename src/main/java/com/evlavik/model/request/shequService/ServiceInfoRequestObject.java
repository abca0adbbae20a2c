/*
 * Request object that adds one ServiceInfoRequestParam as param to the inherited RequestBaseObject
 * fields; param is null until setParam is called.
 */
package com.evlavik.model.request.shequService;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 *  请求实体类
 */
public class ServiceInfoRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = -6429078964468400826L;
	private ServiceInfoRequestParam param;

	public ServiceInfoRequestParam getParam() {
		return param;
	}

	public void setParam(ServiceInfoRequestParam param) {
		this.param = param;
	}
}
