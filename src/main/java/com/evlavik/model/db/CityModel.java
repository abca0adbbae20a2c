/*
 * A serializable city record: its id, its name, a separate city code and the id of its province.
 */
package com.evlavik.model.db;

import java.io.Serializable;

/**
 * 市模型类
 */
public class CityModel implements Serializable {

	private static final long serialVersionUID = 1086338703623540375L;

	private String id;// 市id
	private String name;// 市名称
	/**
	 * The code is distinct from id; AdModel, DistrictsModel, CommunityServiceModel and
	 * FoodShopModel each carry a city_code field.
	 */
	private String code;// 城市编码
	private String provinceid;// 省id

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

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getProvinceid() {
		return provinceid;
	}

	public void setProvinceid(String provinceid) {
		this.provinceid = provinceid;
	}
}
