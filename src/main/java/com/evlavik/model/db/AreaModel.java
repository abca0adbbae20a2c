/*
 * A serializable district record with its id, its name and the id of the level above it.
 */
package com.evlavik.model.db;

import java.io.Serializable;

/**
 * 区县模型类
 */
public class AreaModel implements Serializable {

	private static final long serialVersionUID = 7308925259988285862L;

	private String id;// 区县id
	private String name;// 区县名称
	/**
	 * Parent id; the class only stores it and checks no link to any city record.
	 */
	private String cityid;// 上级id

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

	public String getCityid() {
		return cityid;
	}

	public void setCityid(String cityid) {
		this.cityid = cityid;
	}
}
