/*
 * Wraps a ShopcartAddRequestParam as param beside the inherited RequestBaseObject fields; the
 * reference stays null until setParam is called.
 */
package com.evlavik.model.request.shopcart;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 *  请求实体类
 */
public class ShopcartAddRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = 7241192671110392537L;
	private ShopcartAddRequestParam param;

	public ShopcartAddRequestParam getParam() {
		return param;
	}

	public void setParam(ShopcartAddRequestParam param) {
		this.param = param;
	}
}
