/*
 * Holds one redPacket entry as a serializable bean with plain accessors and no logic.
 */
package com.evlavik.model.response.redPacket;

import java.io.Serializable;

/**
 * 红包列表返回参数
 */
public class RedPacketListResponseParam implements Serializable {

	private static final long serialVersionUID = -3159314217027616274L;
	private String redpacketid;//红包id
	private String memberid;//请求的会员领取过该批红包时为其id，否则为空
	/**
	 * Boxed Float, so it is null rather than 0 when unset.
	 */
	private Float money;//金额
	/**
	 * Kept as a string; the bean does not limit or interpret its values.
	 */
	private String state;//状态
	/**
	 * Text, not a date type, so no parsing is done here.
	 */
	private String createtime;//创建时间

	public String getRedpacketid() {
		return redpacketid;
	}

	public void setRedpacketid(String redpacketid) {
		this.redpacketid = redpacketid;
	}

	public String getMemberid() {
		return memberid;
	}

	public void setMemberid(String memberid) {
		this.memberid = memberid;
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

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
}
