/*
 * Mutable serializable share of one red-packet batch: which batch, which member, how much, whether
 * it was claimed and when, plus the member's nickname, avatar and phone and a paging object.
 */
package com.evlavik.model.db;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;

/**
 * 红包明细模型类
 */
public class RedPacketInfoModel implements Serializable {

	/**
	 * Must stay stable so serialized shares can be read back.
	 */
	private static final long serialVersionUID = -849731822847217659L;

	private String id;
	/**
	 * Points at the batch record by id, and nothing here stops several shares from pointing at the
	 * same batch.
	 */
	private String red_packet_id;// 红包记录id
	private String member_id;// 领取会员id
	/**
	 * Boxed Float, null until an amount is set.
	 */
	private Float money;// 金额
	/**
	 * Text codes "1" and "2", so null matches neither and an unset state is a case of its own.
	 */
	private String state;// 1：已领取 2：未领取
	private String create_time;// 领取时间
	private String nick_name;// 会员昵称
	private String member_img;// 会员头像
	private String phone;// 会员手机号
	private PaginationBaseObject pagination;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRed_packet_id() {
		return red_packet_id;
	}

	public void setRed_packet_id(String red_packet_id) {
		this.red_packet_id = red_packet_id;
	}

	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public Float getMoney() {
		return money;
	}

	public void setMoney(Float money) {
		this.money = money;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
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

	public PaginationBaseObject getPagination() {
		return pagination;
	}

	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}
}
