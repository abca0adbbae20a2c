/*
 * Serializable comment on an order: orderid, type and content as strings, plus a numeric score.
 * All are stored as given.
 */
package com.evlavik.model.request.ordercomment;

import java.io.Serializable;

/**
 *  请求参数实体类
 */
public class OrderCommentAddRequestParam implements Serializable {

	private static final long serialVersionUID = 7291220201824450435L;
	private String orderid;
	private String type;
	private String content;
	/**
	 * Primitive float with no range check, so an unset score reads as 0.0, and any value,
	 * including a negative one, is kept.
	 */
	private float score;

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public float getScore() {
		return score;
	}

	public void setScore(float score) {
		this.score = score;
	}
}
