/*
 * Post-refresh request: the shared RequestBaseObject fields plus a nested UpdatePostRequestParam
 * identifying the record, null when not sent.
 */
package com.evlavik.model.request.cityCircle;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 *  刷新帖子请求
 */
public class UpdatePostRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = 2009951776492342013L;

	private UpdatePostRequestParam param;

	public UpdatePostRequestParam getParam() {
		return param;
	}

	public void setParam(UpdatePostRequestParam param) {
		this.param = param;
	}
}
