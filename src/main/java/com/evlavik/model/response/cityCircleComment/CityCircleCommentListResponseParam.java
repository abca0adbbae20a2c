/*
 * Carries one comment entry as a flat serializable bean whose getters return exactly what the
 * setters stored.
 */
package com.evlavik.model.response.cityCircleComment;

import java.io.Serializable;

/**
 * 评论信息
 */
public class CityCircleCommentListResponseParam implements Serializable {

	private static final long serialVersionUID = 6077762243158738292L;
	private String commentid;
	private String content;
	/**
	 * The creation date is kept as a String, so its format is whatever the producer writes;
	 * nothing here parses or checks it.
	 */
	private String createdate;
	private String membername;
	private String memberimg;
	/**
	 * A boxed Float, unlike the primitive counters elsewhere, so it stays null when never set and
	 * callers unboxing it must check first.
	 */
	private Float comIntegral;

	public String getCommentid() {
		return commentid;
	}

	public void setCommentid(String commentid) {
		this.commentid = commentid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public String getMembername() {
		return membername;
	}

	public void setMembername(String membername) {
		this.membername = membername;
	}

	public String getMemberimg() {
		return memberimg;
	}

	public void setMemberimg(String memberimg) {
		this.memberimg = memberimg;
	}

	public Float getComIntegral() {
		return comIntegral;
	}

	public void setComIntegral(Float comIntegral) {
		this.comIntegral = comIntegral;
	}
}
