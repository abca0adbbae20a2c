/*
 * Wraps a LoginParamObject as param beside the inherited RequestBaseObject fields; the reference
 * stays null until setParam is called.
 */
package com.evlavik.model.request.userInfo;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 *  请求实体类
 */
public class LoginRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = 1724739079090101430L;
	private LoginParamObject param;

	public LoginParamObject getParam() {
		return param;
	}

	public void setParam(LoginParamObject param) {
		this.param = param;
	}
}
