/*
 * Mutable serializable news item holding the title, body, picture, category, hot flag, area code,
 * publish time and comment count, with a paging object carried alongside.
 */
package com.evlavik.model.db;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;

/**
 * 新闻资讯模型类
 */
public class NewsInfoModel implements Serializable {

	/**
	 * Fixed so serialized copies stay readable while the class shape stays compatible.
	 */
	private static final long serialVersionUID = -933412404729227460L;

	private String id;
	private String title;// 标题
	private String content;// 内容
	private String icon;// 图片
	private String type;// 类型
	/**
	 * A String rather than a boolean, so the hot and not-hot values are whatever text callers
	 * agree on, and null means unset.
	 */
	private String isHot;// 是否热门
	private String townid;// 地区编号
	private String create_date;// 发布时间
	/**
	 * Boxed Integer, so null means not set, which is different from a count of 0.
	 */
	private Integer commentnum;// 评论数
	private PaginationBaseObject pagination;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getIsHot() {
		return isHot;
	}

	public void setIsHot(String isHot) {
		this.isHot = isHot;
	}

	public String getTownid() {
		return townid;
	}

	public void setTownid(String townid) {
		this.townid = townid;
	}

	public String getCreate_date() {
		return create_date;
	}

	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}

	public Integer getCommentnum() {
		return commentnum;
	}

	public void setCommentnum(Integer commentnum) {
		this.commentnum = commentnum;
	}

	public PaginationBaseObject getPagination() {
		return pagination;
	}

	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}
}
