/*
 * Mutable serializable entry in a member's rebate ledger, recording either a rebate or a
 * withdrawal, with its source tagged by the nested ObjType codes. Besides the ledger fields it
 * carries three totals (rebate, withdrawn, failed withdrawal), a card number and the member's
 * avatar and nickname. Use the ten-argument constructor for a new ledger entry, or the empty one
 * followed by setters.
 */
package com.evlavik.model.db;

import java.io.Serializable;

/**
 * 会员返利记录模型类
 */
public class OrderBackMemberListModel implements Serializable {

	private static final long serialVersionUID = 6644271857240877065L;

	private String id;
	private String shop_id;// 店铺id
	private String order_no;// 订单编号
	private String back_date;// 返利时间
	private String member_id;// 会员id
	private Double back_money;// 返利额度
	private String info;// 描述
	private String type;// 1：返利 2：提现
	private String objid;// 关联对象id
	private String objtype;// 来源类型（见 ObjType）
	private Double totalMoney;// 返利总额
	private Double withdrawMoney;// 已提现金额
	private Double failMoney;// 提现失败金额
	private String bankno;// 卡号
	private String mimg;// 会员头像
	private String nickname;// 会员昵称

	/**
	 * Needed because declaring the ten-argument constructor removes Java's implicit no-argument
	 * one, and reflective instantiation of a bean relies on it.
	 */
	public OrderBackMemberListModel() {
	}

	/**
	 * Fills only the ten ledger fields, in declaration order, and leaves totalMoney,
	 * withdrawMoney, failMoney, bankno, mimg and nickname null until they are set. type, objid and
	 * objtype are all Strings, so swapping those arguments still compiles.
	 */
	public OrderBackMemberListModel(String id, String shop_id, String order_no, String back_date, String member_id,
			Double back_money, String info, String type, String objid, String objtype) {
		this.id = id;
		this.shop_id = shop_id;
		this.order_no = order_no;
		this.back_date = back_date;
		this.member_id = member_id;
		this.back_money = back_money;
		this.info = info;
		this.type = type;
		this.objid = objid;
		this.objtype = objtype;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getShop_id() {
		return shop_id;
	}

	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}

	public String getOrder_no() {
		return order_no;
	}

	public void setOrder_no(String order_no) {
		this.order_no = order_no;
	}

	public String getBack_date() {
		return back_date;
	}

	public void setBack_date(String back_date) {
		this.back_date = back_date;
	}

	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public Double getBack_money() {
		return back_money;
	}

	public void setBack_money(Double back_money) {
		this.back_money = back_money;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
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

	public Double getTotalMoney() {
		return totalMoney;
	}

	public void setTotalMoney(Double totalMoney) {
		this.totalMoney = totalMoney;
	}

	public Double getWithdrawMoney() {
		return withdrawMoney;
	}

	public void setWithdrawMoney(Double withdrawMoney) {
		this.withdrawMoney = withdrawMoney;
	}

	public Double getFailMoney() {
		return failMoney;
	}

	public void setFailMoney(Double failMoney) {
		this.failMoney = failMoney;
	}

	public String getBankno() {
		return bankno;
	}

	public void setBankno(String bankno) {
		this.bankno = bankno;
	}

	public String getMimg() {
		return mimg;
	}

	public void setMimg(String mimg) {
		this.mimg = mimg;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	/**
	 * 返利来源类型
	 */
	public enum ObjType {
		RETURN_REWARD(0), // 推荐返利
		RETURN_PROVINCE(1), // 省级代理返利
		RETURN_CITY(2), // 市级代理返利
		RETURN_AREA(3), // 区域代理返利
		WITHDRAW_APPLY(4); // 提现申请

		/**
		 * The numeric code for each source. objtype is a String, so storing a key means converting
		 * it: WITHDRAW_APPLY.getKey() is 4, and String.valueOf turns that into "4".
		 */
		private int key;

		private ObjType(int key) {
			this.key = key;
		}

		public int getKey() {
			return key;
		}
	}
}
