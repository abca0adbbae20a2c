/*
 * Serializable holder for one integral amount, kept as a boxed Float so that an omitted value
 * reads as null rather than 0.
 */
package com.evlavik.model.request.integralrecord;

import java.io.Serializable;

/**
 *  积分转换请求参数
 */
public class IntegralTransformRequestParam implements Serializable {

	private static final long serialVersionUID = 6633221377452446317L;

	private Float integral;//积分

	public Float getIntegral() {
		return integral;
	}

	public void setIntegral(Float integral) {
		this.integral = integral;
	}
}
