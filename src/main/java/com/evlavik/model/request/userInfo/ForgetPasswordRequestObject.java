/*
 * Wraps a ForgetPasswordParamObject as param beside the inherited RequestBaseObject fields; the
 * reference stays null until setParam is called.
 */
package com.evlavik.model.request.userInfo;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 *  请求实体类
 */
public class ForgetPasswordRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = 3154556655175824121L;
	private ForgetPasswordParamObject param;

	public ForgetPasswordParamObject getParam() {
		return param;
	}

	public void setParam(ForgetPasswordParamObject param) {
		this.param = param;
	}
}
