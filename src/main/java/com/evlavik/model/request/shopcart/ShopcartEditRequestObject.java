/*
 * Wraps a ShopcartEditRequestParam as param beside the inherited RequestBaseObject fields; the
 * reference stays null until setParam is called.
 */
package com.evlavik.model.request.shopcart;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 *  请求实体类
 */
public class ShopcartEditRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = 7458973824055246542L;
	private ShopcartEditRequestParam param;

	public ShopcartEditRequestParam getParam() {
		return param;
	}

	public void setParam(ShopcartEditRequestParam param) {
		this.param = param;
	}
}
