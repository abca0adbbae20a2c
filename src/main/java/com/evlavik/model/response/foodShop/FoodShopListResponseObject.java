/*
 * Bundles a list of FoodShopListResponseParam records with an int total count and a query-time
 * string, extending ResponseBaseObject; the accessors store and return values without checks.
 */
package com.evlavik.model.response.foodShop;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 店铺列表
 */
public class FoodShopListResponseObject extends ResponseBaseObject implements Serializable {
	private static final long serialVersionUID = -1585685724200345035L;


	
	private int totalCount;
	private String firstQueryTime;
	 
	 /**
	  * Initialized to an empty ArrayList, so the getter yields an empty list instead of null until
	  * the setter swaps in another reference, which may itself be null.
	  */
	 private List<FoodShopListResponseParam> recordList = new ArrayList<FoodShopListResponseParam>();

	public List<FoodShopListResponseParam> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<FoodShopListResponseParam> recordList) {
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
