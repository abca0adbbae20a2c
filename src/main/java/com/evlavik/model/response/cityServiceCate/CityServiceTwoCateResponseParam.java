/*
 * Holds one second-level category as an id and name pair and is held in the childList of
 * CityServiceCateListResponseParam. Unlike its parent, it has no icon and no children.
 */
package com.evlavik.model.response.cityServiceCate;

import java.io.Serializable;

/**
 * 城市服务二级分类
 */
public class CityServiceTwoCateResponseParam implements Serializable {

	private static final long serialVersionUID = -5475244769815127270L;
	private String serviceid;
	private String name;

	public String getServiceid() {
		return serviceid;
	}

	public void setServiceid(String serviceid) {
		this.serviceid = serviceid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
