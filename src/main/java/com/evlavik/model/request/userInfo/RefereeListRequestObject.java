/*
 * Request wrapper for the referee list, extending RequestBaseObject with a paging object and a
 * RefereeListRequestParam filter.
 */
package com.evlavik.model.request.userInfo;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

/**
 *  请求实体类
 */
public class RefereeListRequestObject extends RequestBaseObject {

    private static final long serialVersionUID = -8641266786363228913L;
   	/**
   	 * Distinct from the pagination inside RefereeListRequestParam; nothing copies one into the
   	 * other, so each is set separately.
   	 */
   	private PaginationBaseObject pagination;

    private RefereeListRequestParam param;
 
	public PaginationBaseObject getPagination() {
		return pagination;
	}
	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}


   public RefereeListRequestParam getParam() {
		return param;
	}
	public void setParam(RefereeListRequestParam param) {
		this.param = param;
	}

    
}
