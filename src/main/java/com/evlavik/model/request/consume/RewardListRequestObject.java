/*
 * Request wrapper for listing rewards. It adds its own paging object and a RewardListRequestParam,
 * which carries a second pagination field of its own.
 */
package com.evlavik.model.request.consume;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

public class RewardListRequestObject  extends RequestBaseObject{
	
	private static final long serialVersionUID = -8641266786363228913L;

	/**
	 * Not linked to the pagination inside RewardListRequestParam; setting one leaves the other
	 * unchanged.
	 */
	private PaginationBaseObject pagination;
		
	private RewardListRequestParam param;

   
	public PaginationBaseObject getPagination() {
		return pagination;
	}


	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}

		
	public RewardListRequestParam getParam() {
		return param;
	}


	public void setParam(RewardListRequestParam param) {
		this.param = param;
	}






 
}
