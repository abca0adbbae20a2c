/*
 * Mutable serializable shop profile holding the owner member, name and phone, the shipping fee and
 * free-shipping threshold, a money pool with its cap, a rebate amount and two rebate rates, plus a
 * paging object. Nothing here computes with these numbers: they are plain boxed Floats that
 * default to null.
 */
package com.evlavik.model.db;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;

/**
 * 商城店铺模型类
 */
public class ShoppingShopInfoModel implements Serializable {

	private static final long serialVersionUID = -471365972128177828L;

	private String id;
	private String member_id;// 会员id
	private String name;// 店铺名称
	private String phone;// 联系电话
	private Float post_money;// 运费
	/**
	 * Threshold paired with post_money, but the class holds both without applying one to the
	 * other.
	 */
	private Float free_money;// 免运费金额
	private Float moneypool;// 资金池金额
	/**
	 * Upper bound for moneypool, yet no setter here keeps moneypool at or below it.
	 */
	private Float moneyfull;// 资金池上限
	private Float returnmoney;// 返利金额
	/**
	 * Rates are stored as given, so this class does not settle whether 0.05 or 5 means five
	 * percent.
	 */
	private Float returnplatrate;// 平台返利比例
	private Float returnpoolrate;// 资金池返利比例
	/**
	 * Paging settings, not shop data.
	 */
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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public Float getPost_money() {
		return post_money;
	}

	public void setPost_money(Float post_money) {
		this.post_money = post_money;
	}

	public Float getFree_money() {
		return free_money;
	}

	public void setFree_money(Float free_money) {
		this.free_money = free_money;
	}

	public Float getMoneypool() {
		return moneypool;
	}

	public void setMoneypool(Float moneypool) {
		this.moneypool = moneypool;
	}

	public Float getMoneyfull() {
		return moneyfull;
	}

	public void setMoneyfull(Float moneyfull) {
		this.moneyfull = moneyfull;
	}

	public Float getReturnmoney() {
		return returnmoney;
	}

	public void setReturnmoney(Float returnmoney) {
		this.returnmoney = returnmoney;
	}

	public Float getReturnplatrate() {
		return returnplatrate;
	}

	public void setReturnplatrate(Float returnplatrate) {
		this.returnplatrate = returnplatrate;
	}

	public Float getReturnpoolrate() {
		return returnpoolrate;
	}

	public void setReturnpoolrate(Float returnpoolrate) {
		this.returnpoolrate = returnpoolrate;
	}

	public PaginationBaseObject getPagination() {
		return pagination;
	}

	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}
}
