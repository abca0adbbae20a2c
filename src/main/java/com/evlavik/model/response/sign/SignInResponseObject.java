/*
 * Result of a sign-in call: on top of ResponseBaseObject it reports the points given today, the
 * running count of sign-ins and the member's total points.
 */
package com.evlavik.model.response.sign;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;

/**
 * 签到响应体
 */
public class SignInResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = 6567031428175708693L;
	/**
	 * All three fields are boxed, so any that are left unset serialize as null, not zero.
	 */
	private Float toDayIntegral;//今日签到积分
	private Integer allSignNum;//累计签到次数
	private Float totalIntegral;//总积分

	public Float getToDayIntegral() {
		return toDayIntegral;
	}

	public void setToDayIntegral(Float toDayIntegral) {
		this.toDayIntegral = toDayIntegral;
	}

	public Integer getAllSignNum() {
		return allSignNum;
	}

	public void setAllSignNum(Integer allSignNum) {
		this.allSignNum = allSignNum;
	}

	public Float getTotalIntegral() {
		return totalIntegral;
	}

	public void setTotalIntegral(Float totalIntegral) {
		this.totalIntegral = totalIntegral;
	}
}
