/*
 * Groups three Double totals with a list of RewardResponseParam records. The totals are supplied
 * by the caller and are not derived from the list or checked against each other here.
 */
package com.evlavik.model.response.consume;

import java.io.Serializable;
import java.util.List;

/**
 * 奖励统计
 */
public class RewardListResponseParam implements Serializable {

	private static final long serialVersionUID = 7224454477469018408L;
	private Double totalMoney;
	private Double removeMoney;
	private Double notMoney;
	/**
	 * The list is held by reference and is null until setList is called.
	 */
	private List<RewardResponseParam> list;

	public Double getTotalMoney() {
		return totalMoney;
	}

	public void setTotalMoney(Double totalMoney) {
		this.totalMoney = totalMoney;
	}

	public Double getRemoveMoney() {
		return removeMoney;
	}

	public void setRemoveMoney(Double removeMoney) {
		this.removeMoney = removeMoney;
	}

	public Double getNotMoney() {
		return notMoney;
	}

	public void setNotMoney(Double notMoney) {
		this.notMoney = notMoney;
	}

	public List<RewardResponseParam> getList() {
		return list;
	}

	public void setList(List<RewardResponseParam> list) {
		this.list = list;
	}
}
