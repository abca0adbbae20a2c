/*
 * Request object that adds one AddrAddRequestParam as param to the inherited RequestBaseObject
 * fields; param is null until it is set.
 */
package com.evlavik.model.request.memberaddr;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 *  添加收货地址请求
 */
public class AddrAddRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = 1706562539207268662L;

	private AddrAddRequestParam param;

	public AddrAddRequestParam getParam() {
		return param;
	}

	public void setParam(AddrAddRequestParam param) {
		this.param = param;
	}
}
