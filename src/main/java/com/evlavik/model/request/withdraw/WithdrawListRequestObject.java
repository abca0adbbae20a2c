/*
 * Combines a WithdrawListRequestParam with a PaginationBaseObject on top of RequestBaseObject, so
 * the filter and the paging data travel as separate objects in one request.
 */
package com.evlavik.model.request.withdraw;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

/**
 *  请求实体类
 */
public class WithdrawListRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = 7151603020223359867L;
	private WithdrawListRequestParam param;
	/**
	 * Independent of param: either reference may be null, and setting one never touches the other.
	 */
	private PaginationBaseObject pagination;

	public WithdrawListRequestParam getParam() {
		return param;
	}

	public void setParam(WithdrawListRequestParam param) {
		this.param = param;
	}

	public PaginationBaseObject getPagination() {
		return pagination;
	}

	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}
}
