/*
 * Request wrapper for listing city services. Filter criteria sit in param and paging in
 * pagination, both added to the base request fields and both null until assigned.
 */
package com.evlavik.model.request.cityService;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

public class CityServiceListRequestObject extends RequestBaseObject {
  
	private static final long serialVersionUID = 2141506804825119827L;

	private  CityServiceListRequestParam param;
    
    /**
     * Paging travels separately from param, and either may be absent, leaving it null.
     */
    private PaginationBaseObject pagination;

	public CityServiceListRequestParam getParam() {
		return param;
	}

	public void setParam(CityServiceListRequestParam param) {
		this.param = param;
	}

	public PaginationBaseObject getPagination() {
		return pagination;
	}

	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}

 
    
}
