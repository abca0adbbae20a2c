/*
 * Request object that adds one NewsInfoRequestParam as param to the inherited RequestBaseObject
 * fields; param is null until setParam is called.
 */
package com.evlavik.model.request.newsInfo;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 *  资讯详情请求
 */
public class NewsInfoRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = -7035283642707850115L;

	private NewsInfoRequestParam param;

	public NewsInfoRequestParam getParam() {
		return param;
	}

	public void setParam(NewsInfoRequestParam param) {
		this.param = param;
	}
}
