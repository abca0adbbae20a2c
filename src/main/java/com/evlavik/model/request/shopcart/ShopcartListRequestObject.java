/*
 * Request wrapper for the shopping-cart list, extending RequestBaseObject with a
 * ShopcartListRequestParam filter and a paging object through plain accessors.
 */
package com.evlavik.model.request.shopcart;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

/**
 *  请求实体类
 */
public class ShopcartListRequestObject extends RequestBaseObject {

   
	private static final long serialVersionUID = -2287782578900839610L;
	private ShopcartListRequestParam param; 
    /**
     * Lives on the wrapper, not in the param; it stays null until set, and no default page or size
     * is supplied here.
     */
    private PaginationBaseObject pagination;
    
	public ShopcartListRequestParam getParam() {
		return param;
	}
	public void setParam(ShopcartListRequestParam param) {
		this.param = param;
	}
	public PaginationBaseObject getPagination() {
		return pagination;
	}
	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}
    
    
}
