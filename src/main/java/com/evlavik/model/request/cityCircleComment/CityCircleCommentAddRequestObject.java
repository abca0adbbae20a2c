/*
 * Add-comment request: the shared RequestBaseObject fields plus a nested
 * CityCircleCommentAddRequestParam holding the target and text, null if omitted.
 */
package com.evlavik.model.request.cityCircleComment;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 *  添加评论请求
 */
public class CityCircleCommentAddRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = 7976412956960638048L;

	private CityCircleCommentAddRequestParam param;

	public CityCircleCommentAddRequestParam getParam() {
		return param;
	}

	public void setParam(CityCircleCommentAddRequestParam param) {
		this.param = param;
	}
}
