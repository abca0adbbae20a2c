/*
 * Describes one order's place in the queue with its order number, pending amount and entry time.
 */
package com.evlavik.model.response.consume;

import java.io.Serializable;

/**
 * 返利排队
 */
public class QueueListResponseParam implements Serializable {

	private static final long serialVersionUID = 2920129832576249907L;
	/**
	 * A primitive int, so an entry never assigned a position reads 0, which lies outside the
	 * ranking that starts at 1.
	 */
	private int sort;//排队名次，1为最先返利
	private String orderNo;//订单编号
	private Double backMoney;//待返利金额
	private String orderTime;//入队时间

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public Double getBackMoney() {
		return backMoney;
	}

	public void setBackMoney(Double backMoney) {
		this.backMoney = backMoney;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}
}
