/*
 * Request wrapper for listing food shops. It combines paging from PaginationBaseObject with the
 * FoodShopListRequestParam filter and extends RequestBaseObject for the shared request fields.
 * Unset parts read back as null.
 */
package com.evlavik.model.request.foodShop;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

public class FoodShopListRequestObject extends RequestBaseObject {
	
	

	/**
	 * Explicit version id, so serialization does not depend on the compiler-derived value.
	 */
	private static final long serialVersionUID = -8641266786363228913L;
	
	private PaginationBaseObject pagination;
	
	private FoodShopListRequestParam param;


	public PaginationBaseObject getPagination() {
		return pagination;
	}

	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}

	public FoodShopListRequestParam getParam() {
		return param;
	}

	public void setParam(FoodShopListRequestParam param) {
		this.param = param;
	}

	
}
