/*
 * Holds one order comment as a serializable bean whose accessors only read and write fields. It
 * carries the commenting member's id, name and image, the order id, and two numeric values.
 */
package com.evlavik.model.response.orderComment;

import java.io.Serializable;

/**
 * 订单评论列表返回参数
 */
public class OrderCommentListResponseParam implements Serializable {

	private static final long serialVersionUID = 3477059445210271149L;
	private String commentid;//评论id
	private String content;//评论内容
	/**
	 * Text rather than a date type, so the bean does no parsing or ordering of it.
	 */
	private String createdate;//评论日期
	private String memberid;//会员id
	private String memberimg;//会员头像
	private String membername;//会员名称
	/**
	 * Stored as given; nothing here ties it to the orderid of a GoodsOrderListResponseParam.
	 */
	private String orderid;//订单id
	/**
	 * Boxed Float, as is comIntegral, so both are null rather than 0 when unset. The setter
	 * accepts any value, with no range check.
	 */
	private Float score;//评分
	private Float comIntegral;//评论积分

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

	public String getMemberid() {
		return memberid;
	}

	public void setMemberid(String memberid) {
		this.memberid = memberid;
	}

	public String getMemberimg() {
		return memberimg;
	}

	public void setMemberimg(String memberimg) {
		this.memberimg = memberimg;
	}

	public String getMembername() {
		return membername;
	}

	public void setMembername(String membername) {
		this.membername = membername;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public Float getScore() {
		return score;
	}

	public void setScore(Float score) {
		this.score = score;
	}

	public Float getComIntegral() {
		return comIntegral;
	}

	public void setComIntegral(Float comIntegral) {
		this.comIntegral = comIntegral;
	}
}
