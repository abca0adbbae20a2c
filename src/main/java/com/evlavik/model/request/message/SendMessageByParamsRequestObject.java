/*
 * Request object that adds one SendMessageByParamsRequestParam as param to the inherited
 * RequestBaseObject fields; setParam stores the caller's reference, and param is null before that.
 */
package com.evlavik.model.request.message;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 *  按会员发送短信请求
 */
public class SendMessageByParamsRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = 7994405216791553641L;

	private SendMessageByParamsRequestParam param;

	public SendMessageByParamsRequestParam getParam() {
		return param;
	}

	public void setParam(SendMessageByParamsRequestParam param) {
		this.param = param;
	}
}
