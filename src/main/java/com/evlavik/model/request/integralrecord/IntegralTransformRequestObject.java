/*
 * Request object that adds one IntegralTransformRequestParam as param to the inherited
 * RequestBaseObject fields; getParam returns null until setParam is called.
 */
package com.evlavik.model.request.integralrecord;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 *  积分转换请求
 */
public class IntegralTransformRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = 203740215558236858L;

	private IntegralTransformRequestParam param;

	public IntegralTransformRequestParam getParam() {
		return param;
	}

	public void setParam(IntegralTransformRequestParam param) {
		this.param = param;
	}
}
