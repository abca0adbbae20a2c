/*
 * Holds a list of ParterGoodsOrderListResponseParam entries, under the singular name record, with
 * an int total count and a query-time string, extending ResponseBaseObject.
 */
package com.evlavik.model.response.goodsOrders;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

public class ParterGoodsOrderListResponseObject extends ResponseBaseObject implements Serializable{
   
	  
	private static final long serialVersionUID = -447673585014471079L;
		private int totalCount;
		private String firstQueryTime;
	
	 
	 /**
	  * Starts null, and getRecord returns the stored List itself, so callers share it with this
	  * object.
	  */
	 private List<ParterGoodsOrderListResponseParam> record;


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


	public List<ParterGoodsOrderListResponseParam> getRecord() {
		return record;
	}


	public void setRecord(List<ParterGoodsOrderListResponseParam> record) {
		this.record = record;
	}


	 
	 

	
}
