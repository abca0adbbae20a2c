/*
 * Request wrapper for listing city circle entries. Filter criteria go in param and paging in
 * pagination, next to the inherited base fields, and both stay null until set.
 */
package com.evlavik.model.request.cityCircle;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

public class CityCircleListRequestObject extends RequestBaseObject {
  
	private static final long serialVersionUID = 2141506804825119827L;

	private  CityCircleListRequestParam param;
    
    /**
     * Paging is held beside param rather than inside it, and either field may be null if the
     * request leaves it out.
     */
    private PaginationBaseObject pagination;

 
    

	public CityCircleListRequestParam getParam() {
		return param;
	}

	public void setParam(CityCircleListRequestParam param) {
		this.param = param;
	}

	public PaginationBaseObject getPagination() {
		return pagination;
	}

	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}

 
    
}
