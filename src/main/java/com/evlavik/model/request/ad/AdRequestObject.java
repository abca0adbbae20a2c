/*
 * Request wrapper for ad queries. The common request fields come from RequestBaseObject, and the
 * ad-specific parameters ride in param.
 */
package com.evlavik.model.request.ad;

import com.evlavik.model.request.base.RequestBaseObject;

import java.io.Serializable;

/**
 * 广告信息
 */
public class AdRequestObject extends RequestBaseObject implements Serializable{
 
	private static final long serialVersionUID = -218841919186161733L;
 
	private AdRequestParam  param;

	public AdRequestParam getParam() {
		return param;
	}

	public void setParam(AdRequestParam param) {
		this.param = param;
	}

	@Override
	public String toString() {
		// When param is null this prints AdRequestObject [] rather than param=null. Inherited
		// fields are not shown.
		return new StringBuilder("AdRequestObject [")
				.append(param != null ? "param=" + param : "").append("]").toString();
	}
 
 
	
}
