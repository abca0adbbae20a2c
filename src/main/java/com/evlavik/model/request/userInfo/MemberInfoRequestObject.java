/*
 * Wraps a MemberInfoParamObject as param beside the inherited RequestBaseObject fields; the
 * reference stays null until setParam is called.
 */
package com.evlavik.model.request.userInfo;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 *  请求实体类
 */
public class MemberInfoRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = -6334608008581532042L;
	private MemberInfoParamObject param;

	public MemberInfoParamObject getParam() {
		return param;
	}

	public void setParam(MemberInfoParamObject param) {
		this.param = param;
	}
}
