/*
 * One row of a member's sign-in history: an id, a note, the points that sign-in earned and its
 * date, all plain bean fields for serialization.
 */
package com.evlavik.model.response.sign;

import java.io.Serializable;

/**
 * 签到列表返回参数
 */
public class SignInListResponseParam implements Serializable {

	private static final long serialVersionUID = -8861319515213370058L;
	private String signId;//签到id
	private String info;//说明
	/**
	 * A boxed Float, so a missing value stays null rather than 0.
	 */
	private Float signintegral;//签到积分
	/**
	 * Kept as a String; this class does no date parsing or formatting.
	 */
	private String createdate;//签到日期

	public String getSignId() {
		return signId;
	}

	public void setSignId(String signId) {
		this.signId = signId;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public Float getSignintegral() {
		return signintegral;
	}

	public void setSignintegral(Float signintegral) {
		this.signintegral = signintegral;
	}

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}
}
