/*
 * Removing a favourite uses this envelope, which combines inherited request fields with a
 * CollectsDelRequestParam that is null until set.
 */
package com.evlavik.model.request.collects;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 *  取消收藏请求
 */
public class CollectsDelRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = 1346661989359068718L;

	private CollectsDelRequestParam param;

	public CollectsDelRequestParam getParam() {
		return param;
	}

	public void setParam(CollectsDelRequestParam param) {
		this.param = param;
	}
}
