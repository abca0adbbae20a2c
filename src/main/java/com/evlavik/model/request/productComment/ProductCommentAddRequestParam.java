/*
 * Serializable comment on a goods item: its goodsid, the comment content and a score, all stored
 * exactly as given, with no checks.
 */
package com.evlavik.model.request.productComment;

import java.io.Serializable;

/**
 *  新增商品评论请求参数
 */
public class ProductCommentAddRequestParam implements Serializable {

	private static final long serialVersionUID = -5074387993395044901L;

	private String goodsid;//商品id
	private String content;//评论内容
	/**
	 * Primitive float, so an unset score reads as 0.0, and no range is enforced.
	 */
	private float score;//评分

	public String getGoodsid() {
		return goodsid;
	}

	public void setGoodsid(String goodsid) {
		this.goodsid = goodsid;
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
