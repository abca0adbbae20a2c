/*
 * Request object that adds one AddrEditRequestParam as param to the inherited RequestBaseObject
 * fields; param is null until setParam runs.
 */
package com.evlavik.model.request.memberaddr;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 *  修改收货地址请求
 */
public class AddrEditRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = 6424911657884113898L;

	private AddrEditRequestParam param;

	public AddrEditRequestParam getParam() {
		return param;
	}

	public void setParam(AddrEditRequestParam param) {
		this.param = param;
	}
}
