/*
 * A serializable region record: its id, its name, the city code it belongs to and a centre point.
 * The coordinates are boxed Doubles, so they stay null until set.
 */
package com.evlavik.model.db;

import java.io.Serializable;

/**
 * 地域模型类
 */
public class DistrictsModel implements Serializable {

	private static final long serialVersionUID = 2792996371266534275L;

	private String id;// 区域id
	private String name;// 区域名称
	private String city_code;// 城市编码
	private Double lat;// 纬度
	private Double lon;// 经度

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

	public String getCity_code() {
		return city_code;
	}

	public void setCity_code(String city_code) {
		this.city_code = city_code;
	}

	public Double getLat() {
		return lat;
	}

	public void setLat(Double lat) {
		this.lat = lat;
	}

	public Double getLon() {
		return lon;
	}

	public void setLon(Double lon) {
		this.lon = lon;
	}
}
