/*
 * Request wrapper for the telephone consultation list, pairing a TelConsultationListRequestParam
 * with a paging object on top of RequestBaseObject.
 */
package com.evlavik.model.request.telConsultation;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

/**
 *  请求实体类
 */
public class TelConsultationListRequestObject extends RequestBaseObject {
	
	private static final long serialVersionUID = 2141506804825119827L;
    private TelConsultationListRequestParam param;
    /**
     * Starts null and changes only through setPagination; no default page or size is applied by
     * this class, so readers handle the unset case.
     */
    private PaginationBaseObject pagination;
    
	public TelConsultationListRequestParam getParam() {
		return param;
	}
	public void setParam(TelConsultationListRequestParam param) {
		this.param = param;
	}
	public PaginationBaseObject getPagination() {
		return pagination;
	}
	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}    
    
}
