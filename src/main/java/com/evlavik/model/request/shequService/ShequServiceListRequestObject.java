/*
 * Request wrapper for the shequ service list, pairing a ShequServiceListRequestParam with a paging
 * object on top of RequestBaseObject through plain accessors.
 */
package com.evlavik.model.request.shequService;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

/**
 *  请求实体类
 */
public class ShequServiceListRequestObject extends RequestBaseObject {
    
    private static final long serialVersionUID = 2141506804825119827L;
    private ShequServiceListRequestParam param;
    /**
     * Starts null and is only changed through setPagination; no default page or size is filled in
     * here, so readers must handle the unset case.
     */
    private PaginationBaseObject pagination;
    public ShequServiceListRequestParam getParam() {
		return param;
	}
	public void setParam(ShequServiceListRequestParam param) {
		this.param = param;
	}
	public PaginationBaseObject getPagination() {
		return pagination;
	}
	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}
    
    
    
    
}
