/*
 * Filter parameters for the red-packet list request: a city code string and a paging object, both
 * stored exactly as given with no validation.
 */
package com.evlavik.model.request.redPacket;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;

/**
 *  请求参数实体类
 */
public class RedPacketListRequestParam implements Serializable {

	private static final long serialVersionUID = 5254620340945496968L;
	 private String citycode;
	 /**
	  * Separate from the pagination field on RedPacketListRequestObject; the two are never
	  * synchronised by this class or its wrapper.
	  */
	 private PaginationBaseObject pagination;
	public String getCitycode() {
		return citycode;
	}
	public void setCitycode(String citycode) {
		this.citycode = citycode;
	}
	public PaginationBaseObject getPagination() {
		return pagination;
	}

	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}

     
     
    
}
