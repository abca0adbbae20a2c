/*
 * Combines an order count and a total amount with a list of ConsumeResponseParam rows. The totals
 * are set separately from the list and are not computed from it here.
 */
package com.evlavik.model.response.consume;

import java.io.Serializable;
import java.util.List;

/**
 * 消费统计
 */
public class ConsumeListResponseParam implements Serializable {

	private static final long serialVersionUID = -1649233049494815422L;
	private Integer orderTotalNum;
	/**
	 * Both totals are boxed and null until set.
	 */
	private Double orderTotalMoney;
	private List<ConsumeResponseParam> list;

	public Integer getOrderTotalNum() {
		return orderTotalNum;
	}

	public void setOrderTotalNum(Integer orderTotalNum) {
		this.orderTotalNum = orderTotalNum;
	}

	public Double getOrderTotalMoney() {
		return orderTotalMoney;
	}

	public void setOrderTotalMoney(Double orderTotalMoney) {
		this.orderTotalMoney = orderTotalMoney;
	}

	public List<ConsumeResponseParam> getList() {
		return list;
	}

	public void setList(List<ConsumeResponseParam> list) {
		this.list = list;
	}
}
