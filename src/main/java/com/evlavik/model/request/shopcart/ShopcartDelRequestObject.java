/*
 * Wraps a ShopcartDelRequestParam as param beside the inherited RequestBaseObject fields; the
 * reference stays null until setParam is called.
 */
package com.evlavik.model.request.shopcart;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 *  请求实体类
 */
public class ShopcartDelRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = -2479483779110912797L;
	private ShopcartDelRequestParam param;

	public ShopcartDelRequestParam getParam() {
		return param;
	}

	public void setParam(ShopcartDelRequestParam param) {
		this.param = param;
	}
}
