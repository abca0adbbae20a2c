/*
 * A serializable comment record that also serves list requests. It carries the comment itself, the
 * display data of the member who wrote it and the points the comment earned. The
 * PaginationBaseObject field holds the paging data for list requests.
 */
package com.evlavik.model.db;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;

/**
 * 评论模型类
 */
public class CityCircleCommentModel implements Serializable {

	private static final long serialVersionUID = 135115075728988109L;

	private String id;
	private String object_id;// 评论对象id
	/**
	 * object_id means nothing without this code, "0" news through "4" city circle, so both are
	 * needed to find the commented item.
	 */
	private String type;// 0：新闻 1：电话咨询 2：社区服务 3：同城服务 4：同城圈
	private String member_id;// 会员id
	private String content;// 评论内容
	/**
	 * The time is a String, kept in whatever format was set; the class does no parsing.
	 */
	private String create_date;// 评论时间
	private String state;// 状态
	/**
	 * Display data of the member, carried next to member_id so a comment list can show it
	 * directly.
	 */
	private String nick_name;// 会员昵称
	private String memberimg;// 会员头像
	private String phone;// 会员手机号
	/**
	 * Boxed Float, so the points stay null until set.
	 */
	private Float comIntegral;// 评论获得积分
	/**
	 * Paging data for list requests, kept apart from the comment's own fields.
	 */
	private PaginationBaseObject pagination;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getObject_id() {
		return object_id;
	}

	public void setObject_id(String object_id) {
		this.object_id = object_id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreate_date() {
		return create_date;
	}

	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public String getMemberimg() {
		return memberimg;
	}

	public void setMemberimg(String memberimg) {
		this.memberimg = memberimg;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public Float getComIntegral() {
		return comIntegral;
	}

	public void setComIntegral(Float comIntegral) {
		this.comIntegral = comIntegral;
	}

	public PaginationBaseObject getPagination() {
		return pagination;
	}

	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}
}
