/*
 * One category entry with cateId, name, icon, flag, type and link strings, each null until set.
 * The class stores values only. flag and type are plain strings with no checked set of allowed
 * values, so any meaning they carry is fixed by the code that fills them.
 */
package com.evlavik.model.response.category;

import java.io.Serializable;

/**
 * 分类信息
 */
public class CategoryListResponseParam implements Serializable {

	private static final long serialVersionUID = 3673258454898703345L;
	private String cateId;
	private String name;
	private String icon;
	private String flag;
	private String type;
	private String link;

	public String getCateId() {
		return cateId;
	}

	public void setCateId(String cateId) {
		this.cateId = cateId;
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

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}
}
