/*
 * Request object that adds one SendMessageCodeParam as param to the inherited RequestBaseObject
 * fields; param is null until setParam is called.
 */
package com.evlavik.model.request.message;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 *  获取验证码请求
 */
public class SendMessageCodeRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = 7735737648174410304L;

	private SendMessageCodeParam param;

	public SendMessageCodeParam getParam() {
		return param;
	}

	public void setParam(SendMessageCodeParam param) {
		this.param = param;
	}
}
