/*
 * Serializable holder for the id of one news item. The id is a string and stays null until
 * setNewsInfoId is called.
 */
package com.evlavik.model.request.newsInfo;

import java.io.Serializable;

/**
 *  资讯详情请求参数
 */
public class NewsInfoRequestParam implements Serializable {

	private static final long serialVersionUID = 3417882715128950480L;

	private String newsInfoId;//资讯id

	public String getNewsInfoId() {
		return newsInfoId;
	}

	public void setNewsInfoId(String newsInfoId) {
		this.newsInfoId = newsInfoId;
	}
}
