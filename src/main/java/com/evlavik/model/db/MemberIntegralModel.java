/*
 * Mutable serializable record of one change to a member's points: the member, the time, the
 * amount, whether it was spent or earned, and the object and source type behind it. A paging
 * object travels with it, so one instance carries both the record's fields and page settings.
 */
package com.evlavik.model.db;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;

/**
 * 会员积分记录模型类
 */
public class MemberIntegralModel implements Serializable {

	/**
	 * Instances serialized under one value of this id will not deserialize after it changes.
	 */
	private static final long serialVersionUID = -6565840284637966258L;

	private String id;
	private String member_id;// 会员id
	private String date_time;// 时间
	/**
	 * Boxed, so an unset amount is null rather than 0, and unboxing it unchecked throws
	 * NullPointerException.
	 */
	private Float integral;// 积分
	private String flag;// 0：支出 1：收入
	private String info;// 描述
	private String objid;// 关联对象id
	private String objtype;// 来源类型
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

	public String getDate_time() {
		return date_time;
	}

	public void setDate_time(String date_time) {
		this.date_time = date_time;
	}

	public Float getIntegral() {
		return integral;
	}

	public void setIntegral(Float integral) {
		this.integral = integral;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getObjid() {
		return objid;
	}

	public void setObjid(String objid) {
		this.objid = objid;
	}

	public String getObjtype() {
		return objtype;
	}

	public void setObjtype(String objtype) {
		this.objtype = objtype;
	}

	public PaginationBaseObject getPagination() {
		return pagination;
	}

	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}
}
