/*
 * Request object that adds one AddrDelRequestParam as param to the inherited RequestBaseObject
 * fields; param is null until setParam runs.
 */
package com.evlavik.model.request.memberaddr;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 *  删除收货地址请求
 */
public class AddrDelRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = -7624159879457387006L;

	private AddrDelRequestParam param;

	public AddrDelRequestParam getParam() {
		return param;
	}

	public void setParam(AddrDelRequestParam param) {
		this.param = param;
	}
}
