/*
 * Holds one list entry as four strings with plain accessors. It is a lighter form of
 * NewsInfoResponseParam, which repeats these fields and adds content and commentnum.
 */
package com.evlavik.model.response.newsInfo;

import java.io.Serializable;

/**
 * 资讯列表返回参数
 */
public class NewsInfoListResponseParam implements Serializable {

	private static final long serialVersionUID = 283245410538609955L;
	private String newsInfoId;//资讯id
	private String title;//标题
	/**
	 * Kept as text, so no date parsing or format check is done here.
	 */
	private String createDate;//发布日期
	private String img;//缩略图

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

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}
}
