package com.evlavik.model.db;

import java.io.Serializable;

/**
 * 市模型类
 */
public class CityModel implements Serializable {

	private static final long serialVersionUID = 1086338703623540375L;

	private String provinceid;// 省id

	public String getProvinceid() {
		return provinceid;
	}

	public void setProvinceid(String provinceid) {
		this.provinceid = provinceid;
	}
}
