/*
 * Mutable serializable pair of a province id and name, both plain strings, with no paging field.
 */
package com.evlavik.model.db;

import java.io.Serializable;

/**
 * 省模型类
 */
public class ProvinceModel implements Serializable {

	private static final long serialVersionUID = -4912951673965635100L;

	private String id;// 省id
	private String name;// 省名称

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
