/*
 * Mutable serializable comment on an order, aimed at either the merchant or a goods item according
 * to type, with a score, text and time. It also carries the commenter's nickname, avatar and
 * phone, the points the comment earned, and a paging object.
 */
package com.evlavik.model.db;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;

/**
 * 订单评论模型类
 */
public class OrderCommentModel implements Serializable {

	private static final long serialVersionUID = -8542444405088144717L;

	private String id;
	private String member_id;// 会员id
	private String order_id;// 订单id
	/**
	 * Holds either a merchant id or a goods id, depending on type.
	 */
	private String objectid;// 评论对象id
	/**
	 * Only "0" has its own meaning and every other value means goods, so a merchant test is an
	 * equality check against "0".
	 */
	private String type;// 0：商家 其他：商品
	private String content;// 评论内容
	/**
	 * Boxed Float with no range enforced here, and null when no score has been set.
	 */
	private Float score;// 评分
	private String create_date;// 评论时间
	private String nick_name;// 会员昵称
	private String member_img;// 会员头像
	private String phone;// 会员手机号
	/**
	 * Boxed, so it is null when no points value has been set, and it is independent of score.
	 */
	private Float comIntegral;// 评论获得积分
	private PaginationBaseObject pagination;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getObjectid() {
		return objectid;
	}

	public void setObjectid(String objectid) {
		this.objectid = objectid;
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

	public Float getScore() {
		return score;
	}

	public void setScore(Float score) {
		this.score = score;
	}

	public String getCreate_date() {
		return create_date;
	}

	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public String getMember_img() {
		return member_img;
	}

	public void setMember_img(String member_img) {
		this.member_img = member_img;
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
