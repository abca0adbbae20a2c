/*
 * Request wrapper for the nearby food shop list. It holds a PaginationBaseObject and a
 * FoodShopNearbyListRequestParam, kept apart from the plain shop list wrapper, and builds on
 * RequestBaseObject. Fields are null until their setters run.
 */
package com.evlavik.model.request.foodShop;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

public class FoodShopNearbyListRequestObject extends RequestBaseObject {


	/**
	 * Fixed serialization id, so stored or sent instances match while the fields stay the same.
	 */
	private static final long serialVersionUID = -8641266786363228913L;
	
	private PaginationBaseObject pagination;
	
	private FoodShopNearbyListRequestParam param;

	public PaginationBaseObject getPagination() {
		return pagination;
	}

	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}

	public FoodShopNearbyListRequestParam getParam() {
		return param;
	}

	public void setParam(FoodShopNearbyListRequestParam param) {
		this.param = param;
	}

	
}
