/*
 * Bundles a list of WaitDeliverOrderListResponseParam entries, held as orderList, with an int
 * total count and a query-time string, extending ResponseBaseObject.
 */
package com.evlavik.model.response.goodsOrders;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

public class WaitDeliverOrderListResponseObject extends ResponseBaseObject implements Serializable{
   
	  
	private static final long serialVersionUID = -447673585014471079L;
		/**
		 * Defaults to 0 and is independent of orderList; nothing here recomputes it when the list
		 * changes.
		 */
		private int totalCount;
		private String firstQueryTime;
	 
	 /**
	  * Null until setOrderList is called.
	  */
	 private List<WaitDeliverOrderListResponseParam> orderList;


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


	public List<WaitDeliverOrderListResponseParam> getOrderList() {
		return orderList;
	}


	public void setOrderList(List<WaitDeliverOrderListResponseParam> orderList) {
		this.orderList = orderList;
	}
 

	
}
