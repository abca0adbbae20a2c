/*
 * Mutable serializable rebate queue entry naming the shop, the order number, the member, the
 * amount and the creation time, with no paging field.
 */
package com.evlavik.model.db;

import java.io.Serializable;

/**
 * 返利队列模型类
 */
public class OrderBackQueueModel implements Serializable {

	/**
	 * Keep this unchanged while serialized entries written under it still need to be read.
	 */
	private static final long serialVersionUID = 1912740458476360367L;

	private String id;
	private String shop_id;// 店铺id
	private String order_no;// 订单编号
	private String member_id;// 会员id
	/**
	 * Boxed Double, so a missing amount is null, and arithmetic on it throws on unboxing unless it
	 * is checked first.
	 */
	private Double back_money;// 返利额度
	private String create_date;// 创建时间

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

	public String getCreate_date() {
		return create_date;
	}

	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}
}
