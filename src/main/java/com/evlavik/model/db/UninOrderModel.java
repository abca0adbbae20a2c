/*
 * Serializable bean for one payment order holding its own id, a member id, an amount, a note and a
 * payment state code; all five fields start null and are read and written through plain accessors.
 */
package com.evlavik.model.db;

import java.io.Serializable;

/**
 * 统一支付订单模型类
 *
 */
public class UninOrderModel implements Serializable{

	private static final long serialVersionUID = 972829495209882771L;

	private String	uninorderid;	//ID
	private String 	memberid;	//会员ID
	/**
	 * Boxed Float that stays null until set; unboxing an unset price throws NullPointerException.
	 */
	private Float	price;	//质保金
	private String info;	//备注
	/**
	 * Held as a String, so compare with equals against the listed codes.
	 */
	private String	state;	// 状态:1 未支付  2 已支付


	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getMemberid() { return memberid; }

	public void setMemberid(String memberid) { this.memberid = memberid; }

	public String getUninorderid() { return uninorderid; }

	public void setUninorderid(String uninorderid) {  this.uninorderid = uninorderid;  }


	public Float getPrice() { return price; }

	public void setPrice(Float price) { this.price = price; }

	public String getInfo() { return info; }

	public void setInfo(String info) { this.info = info; }

}
