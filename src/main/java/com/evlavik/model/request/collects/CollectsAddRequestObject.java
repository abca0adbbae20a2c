/*
 * Request envelope for adding a favourite: inherited request fields plus a CollectsAddRequestParam
 * reached through getParam and setParam, null until set.
 */
package com.evlavik.model.request.collects;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 *  添加收藏请求
 */
public class CollectsAddRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = 4862331405374978759L;

	private CollectsAddRequestParam param;

	public CollectsAddRequestParam getParam() {
		return param;
	}

	public void setParam(CollectsAddRequestParam param) {
		this.param = param;
	}
}
