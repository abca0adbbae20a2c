/*
 * Holds one product comment with its author's name and image, as a serializable bean with plain
 * accessors. Unlike OrderCommentListResponseParam, it has no member id, no order id and no
 * integral value.
 */
package com.evlavik.model.response.productComment;

import java.io.Serializable;

/**
 * 商品评论列表返回参数
 */
public class ProductCommentListResponseParam implements Serializable {

	private static final long serialVersionUID = -542940664216239284L;
	private String commentId;//评论id
	private String content;//评论内容
	private String createdate;//评论日期
	private String memberimg;//会员头像
	private String membername;//会员名称
	/**
	 * Boxed Float, so it is null rather than 0 when unset. No range check is applied when it is
	 * set.
	 */
	private Float score;//评分

	public String getCommentId() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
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

	public Float getScore() {
		return score;
	}

	public void setScore(Float score) {
		this.score = score;
	}
}
