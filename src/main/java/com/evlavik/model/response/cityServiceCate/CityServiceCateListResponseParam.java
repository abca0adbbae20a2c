/*
 * Holds one top-level category, with its id, name and icon plus a childList of
 * CityServiceTwoCateResponseParam entries, giving a two-level category tree. The child entries use
 * the same serviceid and name pair, so an entry's level is known only from where it sits in the
 * tree.
 */
package com.evlavik.model.response.cityServiceCate;

import java.io.Serializable;
import java.util.List;

/**
 * 城市服务一级分类
 */
public class CityServiceCateListResponseParam implements Serializable {

	private static final long serialVersionUID = -5316087772535710185L;
	private String serviceid;
	private String name;
	private String icon;
	private List<CityServiceTwoCateResponseParam> childList;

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

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public List<CityServiceTwoCateResponseParam> getChildList() {
		return childList;
	}

	public void setChildList(List<CityServiceTwoCateResponseParam> childList) {
		this.childList = childList;
	}
}
