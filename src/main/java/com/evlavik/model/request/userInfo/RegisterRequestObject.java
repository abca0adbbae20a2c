/*
 * Wraps a RegisterRequestParam as param beside the inherited RequestBaseObject fields; the
 * reference stays null until setParam is called.
 */
package com.evlavik.model.request.userInfo;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 *  请求实体类
 */
public class RegisterRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = -3295456673102928059L;
	private RegisterRequestParam param;

	public RegisterRequestParam getParam() {
		return param;
	}

	public void setParam(RegisterRequestParam param) {
		this.param = param;
	}
}
