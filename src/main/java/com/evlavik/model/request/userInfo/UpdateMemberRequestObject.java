/*
 * Wraps an UpdateMemberRequestParam as param beside the inherited RequestBaseObject fields; the
 * reference stays null until setParam is called.
 */
package com.evlavik.model.request.userInfo;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 *  会员更新请求实体类
 */
public class UpdateMemberRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = 1709805177547518444L;
	private UpdateMemberRequestParam param;

	public UpdateMemberRequestParam getParam() {
		return param;
	}

	public void setParam(UpdateMemberRequestParam param) {
		this.param = param;
	}
}
