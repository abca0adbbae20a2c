/*
 * Request wrapper for listing food goods. It carries a FoodGoodsListRequestParam filter and a
 * PaginationBaseObject page spec on top of RequestBaseObject. Getters return the stored references
 * as they are, so the caller builds and owns both objects.
 */
package com.evlavik.model.request.foodGoods;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 外卖商品 请求入参
 
 */
public class FoodGoodsListRequestObject extends RequestBaseObject {

	
	/**
	 * Pinned version id used by Java serialization instead of a computed one.
	 */
	private static final long serialVersionUID = -8641266786363228913L;
	
	private FoodGoodsListRequestParam param;
	
	private PaginationBaseObject pagination;


	public FoodGoodsListRequestParam getParam() {
		return param;
	}

	public void setParam(FoodGoodsListRequestParam param) {
		this.param = param;
	}

	public PaginationBaseObject getPagination() {
		return pagination;
	}

	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}

	
}
