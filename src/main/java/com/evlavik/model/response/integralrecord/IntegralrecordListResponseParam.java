/*
 * Holds one integral record as a serializable bean with plain accessors and no logic.
 */
package com.evlavik.model.response.integralrecord;

import java.io.Serializable;

/**
 * 积分记录
 */
public class IntegralrecordListResponseParam implements Serializable {

	private static final long serialVersionUID = -3643657090823282350L;
	private String integralId;
	private String info;
	/**
	 * Kept as a free string; the bean neither limits nor interprets its values.
	 */
	private String flag;
	/**
	 * Boxed Float, so it is null when unset. The datetime field beside it is text, not a parsed
	 * date.
	 */
	private Float integral;
	private String datetime;

	public String getIntegralId() {
		return integralId;
	}

	public void setIntegralId(String integralId) {
		this.integralId = integralId;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public Float getIntegral() {
		return integral;
	}

	public void setIntegral(Float integral) {
		this.integral = integral;
	}

	public String getDatetime() {
		return datetime;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}
}
