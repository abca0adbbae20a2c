/*
 * Bundles a list of FoodGoodsListResponseParam records with an int total count and a query-time
 * string, extending ResponseBaseObject.
 */
package com.evlavik.model.response.foodGoods;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FoodGoodsListResponseObject extends ResponseBaseObject implements Serializable {
	private static final long serialVersionUID = -1585685724200345035L;


	
	private int totalCount;
	private String firstQueryTime;
	 
	 /**
	  * Starts as an empty ArrayList, so getRecordList returns an empty list rather than null until
	  * setRecordList replaces it, possibly with null. The reference is stored and returned without
	  * copying.
	  */
	 private List<FoodGoodsListResponseParam> recordList = new ArrayList<FoodGoodsListResponseParam>();

	public List<FoodGoodsListResponseParam> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<FoodGoodsListResponseParam> recordList) {
		this.recordList = recordList;
	}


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
    

 
}
