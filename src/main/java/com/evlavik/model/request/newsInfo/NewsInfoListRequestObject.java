/*
 * Request wrapper for listing news info entries. It carries a NewsInfoListRequestParam filter and
 * a PaginationBaseObject page spec over RequestBaseObject. Each accessor pair reads and writes one
 * field directly.
 */
package com.evlavik.model.request.newsInfo;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 公告栏目 请求入参
 
 */
public class NewsInfoListRequestObject extends RequestBaseObject {
	

	/**
	 * Fixed serialization id that keeps instances compatible while fields stay the same.
	 */
	private static final long serialVersionUID = 2141506804825119827L;
	
	private PaginationBaseObject pagination;
	
	private NewsInfoListRequestParam param;

	public NewsInfoListRequestParam getParam() {
		return param;
	}

	public void setParam(NewsInfoListRequestParam param) {
		this.param = param;
	}

	public PaginationBaseObject getPagination() {
		return pagination;
	}

	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}

}
