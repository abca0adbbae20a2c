/*
 * Request wrapper for the sign-in list, extending RequestBaseObject with a paging object and a
 * SignInListRequestParam, both stored unchecked.
 */
package com.evlavik.model.request.signIn;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

/**
 *  请求实体类
 */
public class SignInListRequestObject extends RequestBaseObject {

    private static final long serialVersionUID = -8641266786363228913L;
   	/**
   	 * Independent of param; either may be null when read, since neither setter fills in the other
   	 * or applies a default.
   	 */
   	private PaginationBaseObject pagination;

    private SignInListRequestParam param;
 
	public PaginationBaseObject getPagination() {
		return pagination;
	}
	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}


   public SignInListRequestParam getParam() {
		return param;
	}
	public void setParam(SignInListRequestParam param) {
		this.param = param;
	}

    
}
