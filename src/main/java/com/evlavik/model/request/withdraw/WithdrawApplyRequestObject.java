/*
 * Wraps a WithdrawApplyRequestParam as param beside the inherited RequestBaseObject fields; the
 * reference stays null until setParam is called.
 */
package com.evlavik.model.request.withdraw;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 *  请求实体类
 */
public class WithdrawApplyRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = -4314274177800233968L;
	private WithdrawApplyRequestParam param;

	public WithdrawApplyRequestParam getParam() {
		return param;
	}

	public void setParam(WithdrawApplyRequestParam param) {
		this.param = param;
	}
}
