/*
 * Holds the two string identifiers a like request needs: the service row and its second-level
 * category.
 */
package com.evlavik.model.request.cityServiceZan;

import java.io.Serializable;

/**
 *  同城服务点赞请求参数
 */
public class CityServiceZanAddRequestParam implements Serializable {

	private static final long serialVersionUID = -7729883412270542229L;

	/**
	 * Both ids are plain strings with no format check here; either one stays null if the caller
	 * never sets it.
	 */
	private String rowid;//服务id
	private String servicetwoid;//二级分类id

	public String getRowid() {
		return rowid;
	}

	public void setRowid(String rowid) {
		this.rowid = rowid;
	}

	public String getServicetwoid() {
		return servicetwoid;
	}

	public void setServicetwoid(String servicetwoid) {
		this.servicetwoid = servicetwoid;
	}
}
