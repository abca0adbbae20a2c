/*
 * Holds one claim record with the claiming member's display fields, as a serializable bean with
 * plain accessors and no logic. It carries no member id, only a name and an image.
 */
package com.evlavik.model.response.redPacket;

import java.io.Serializable;

/**
 * 红包领取记录返回参数
 */
public class RedPacketRecordListResponseParam implements Serializable {

	private static final long serialVersionUID = -4793185170495160609L;
	private String membername;//会员名称
	private String memberimg;//会员头像
	/**
	 * Boxed Float, so it is null when unset. The createtime field below is text, not a parsed
	 * date.
	 */
	private Float money;//领取金额
	private String createtime;//领取时间

	public String getMembername() {
		return membername;
	}

	public void setMembername(String membername) {
		this.membername = membername;
	}

	public String getMemberimg() {
		return memberimg;
	}

	public void setMemberimg(String memberimg) {
		this.memberimg = memberimg;
	}

	public Float getMoney() {
		return money;
	}

	public void setMoney(Float money) {
		this.money = money;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
}
