/*
 * Holds one order status entry as four strings with plain getters and setters. happenDate is text
 * rather than a date type, so no parsing or format check happens here.
 */
package com.evlavik.model.response.goodsOrders;

import java.io.Serializable;

/**
 * 订单状态
 */
public class OrderStatusResponeParam implements Serializable {

	private static final long serialVersionUID = -2303600222579024148L;
	/**
	 * Kept as a string; the bean gives no meaning to its values.
	 */
	private String flag;
	private String statusName;
	private String info;
	private String happenDate;

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getStatusName() {
		return statusName;
	}

	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getHappenDate() {
		return happenDate;
	}

	public void setHappenDate(String happenDate) {
		this.happenDate = happenDate;
	}
}
