/*
 * Wraps an UpdatePwdRequestParam as param beside the inherited RequestBaseObject fields; the
 * reference stays null until setParam is called.
 */
package com.evlavik.model.request.userInfo;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 *  修改密码请求实体类
 */
public class UpdatePwdRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = -3472211682214046508L;
	private UpdatePwdRequestParam param;

	public UpdatePwdRequestParam getParam() {
		return param;
	}

	public void setParam(UpdatePwdRequestParam param) {
		this.param = param;
	}
}
