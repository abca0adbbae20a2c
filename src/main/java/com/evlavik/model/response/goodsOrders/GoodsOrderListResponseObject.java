/*
 * Carries a list of GoodsOrderListResponseParam entries under the name orderList, with an int
 * total count and a query-time string, extending ResponseBaseObject.
 */
package com.evlavik.model.response.goodsOrders;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

public class GoodsOrderListResponseObject extends ResponseBaseObject implements Serializable{

	private static final long serialVersionUID = -447673585014471079L;
	
	/**
	 * Set separately from orderList: nothing here ties it to the list's size, so a caller sets
	 * both.
	 */
	private int totalCount;
	private String firstQueryTime;
	private List<GoodsOrderListResponseParam> orderList;
	public int getTotalCount() {
		return totalCount;
	}
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
	public String getFirstQueryTime() {
		return firstQueryTime;
	}
	public void setFirstQueryTime(String firstQueryTime) {
		this.firstQueryTime = firstQueryTime;
	}
	public List<GoodsOrderListResponseParam> getOrderList() {
		return orderList;
	}
	public void setOrderList(List<GoodsOrderListResponseParam> orderList) {
		this.orderList = orderList;
	}
	
	
    
}
