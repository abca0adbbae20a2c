/*
 * Holds the full form of a news item as a serializable bean, with plain accessors and no logic. It
 * has the same four strings as NewsInfoListResponseParam, plus content and a count.
 */
package com.evlavik.model.response.newsInfo;

import java.io.Serializable;

/**
 * 资讯详情返回参数
 */
public class NewsInfoResponseParam implements Serializable {

	private static final long serialVersionUID = 3093049546488046286L;
	private String newsInfoId;//资讯id
	private String title;//标题
	private String createDate;//发布日期
	private String content;//内容
	private String img;//缩略图
	/**
	 * Primitive int, so it defaults to 0 when never set, and the setter accepts negative values
	 * without a check.
	 */
	private int commentnum;//评论数

	public String getNewsInfoId() {
		return newsInfoId;
	}

	public void setNewsInfoId(String newsInfoId) {
		this.newsInfoId = newsInfoId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public int getCommentnum() {
		return commentnum;
	}

	public void setCommentnum(int commentnum) {
		this.commentnum = commentnum;
	}
}
