/*
 * Mutable serializable record of one member sign-in: member, day, points granted and a note, with
 * a paging object carried alongside.
 */
package com.evlavik.model.db;

import java.io.Serializable;

import com.evlavik.model.request.PaginationBaseObject;

/**
 * 会员签到模型类
 */
public class MemberSignModel implements Serializable {

	private static final long serialVersionUID = -7510244515010711899L;

	private String id;
	private String member_id;// 会员id
	/**
	 * Held as text, so date checks depend on every writer keeping the fixed-width yyyy-MM-dd form,
	 * which also makes text order match calendar order.
	 */
	private String create_date;// 签到日期 yyyy-MM-dd
	private Float sign_integral;// 签到积分
	private String info;// 描述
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

	/**
	 * The accessor name keeps the underscore, so bean introspection sees the property as
	 * member_id, and renaming the accessor changes that name.
	 */
	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public String getCreate_date() {
		return create_date;
	}

	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}

	public Float getSign_integral() {
		return sign_integral;
	}

	public void setSign_integral(Float sign_integral) {
		this.sign_integral = sign_integral;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public PaginationBaseObject getPagination() {
		return pagination;
	}

	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}
}
