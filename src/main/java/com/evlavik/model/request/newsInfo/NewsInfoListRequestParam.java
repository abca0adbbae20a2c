/*
 * Serializable filter for a news listing: type, isHot and citycode as strings, plus a
 * PaginationBaseObject. Each value is stored and returned as given.
 */
package com.evlavik.model.request.newsInfo;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;

/**
 *  资讯列表请求参数
 */
public class NewsInfoListRequestParam implements Serializable {

	private static final long serialVersionUID = -2636265169035757080L;

	private String type;//资讯类型
	private String isHot;//是否热门
	private String citycode;//城市编码
	/**
	 * Held by reference, so setPagination keeps the caller's object rather than a copy. It is null
	 * until set.
	 */
	private PaginationBaseObject pagination;//分页信息，由服务端从请求对象复制

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getIsHot() {
		return isHot;
	}

	public void setIsHot(String isHot) {
		this.isHot = isHot;
	}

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
