package com.evlavik.model.db;

import java.io.Serializable;

/**
 * 区县模型类
 */
public class AreaModel implements Serializable {

	private static final long serialVersionUID = 7308925259988285862L;

	private String cityid;// 上级id

	public String getCityid() {
		return cityid;
	}

	public void setCityid(String cityid) {
		this.cityid = cityid;
	}
}
