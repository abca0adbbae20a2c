/*
 * Mutable serializable red-packet batch holding the state, an optional deadline, the amount, the
 * city code and the issue time, with a paging object. receiver_id does double duty: it is a member
 * id given as query input, and in results it marks that this member has claimed from the batch.
 */
package com.evlavik.model.db;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;

/**
 * 红包发放记录模型类
 */
public class RedPacketRecordModel implements Serializable {

	private static final long serialVersionUID = -6316722136807057022L;

	private String id;
	private String state;// 状态
	/**
	 * Only "1" is described as having a deadline, so end_time is meaningful only when this value
	 * is "1".
	 */
	private String time_limit;// 1：有截止时间
	private String end_time;// 截止时间
	private PaginationBaseObject pagination;
	private Float money;// 金额
	private String city_code;// 城市编码
	private String create_time;// 发放时间
	/**
	 * Because it echoes the caller's member id, a non-null value in a result reads as claimed and
	 * null reads as not claimed.
	 */
	private String receiver_id;// 查询时为会员id，该会员领取过本批红包时原样返回

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getTime_limit() {
		return time_limit;
	}

	public void setTime_limit(String time_limit) {
		this.time_limit = time_limit;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public PaginationBaseObject getPagination() {
		return pagination;
	}

	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}

	public Float getMoney() {
		return money;
	}

	public void setMoney(Float money) {
		this.money = money;
	}

	public String getCity_code() {
		return city_code;
	}

	public void setCity_code(String city_code) {
		this.city_code = city_code;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getReceiver_id() {
		return receiver_id;
	}

	public void setReceiver_id(String receiver_id) {
		this.receiver_id = receiver_id;
	}
}
