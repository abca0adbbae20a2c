/*
 * Request wrapper for the shop list, extending RequestBaseObject with a paging object and a
 * ShopListRequestParam filter, each stored without checks.
 */
package com.evlavik.model.request.shop;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

/**
 *  请求实体类
 */
public class ShopListRequestObject extends RequestBaseObject {

    private static final long serialVersionUID = -8641266786363228913L;
   	/**
   	 * Declared before param but independent of it; either may be null when the request is read, as
   	 * nothing here supplies a default.
   	 */
   	private PaginationBaseObject pagination;

    private ShopListRequestParam param;
 
	public PaginationBaseObject getPagination() {
		return pagination;
	}
	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}


   public ShopListRequestParam getParam() {
		return param;
	}
	public void setParam(ShopListRequestParam param) {
		this.param = param;
	}

    
}
