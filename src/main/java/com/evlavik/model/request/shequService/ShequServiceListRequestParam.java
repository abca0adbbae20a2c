/*
 * Serializable filter of citycode and area strings plus coordinates. Each value is stored and
 * returned as given.
 */
package com.evlavik.model.request.shequService;

import java.io.Serializable;

/**
 *  请求参数实体类
 */
public class ShequServiceListRequestParam implements Serializable {

	private static final long serialVersionUID = -3943215217027632471L;
	private String citycode;
	private String area;
	/**
	 * Boxed Double, so the value is null when no position is supplied; unboxing it without a null
	 * check throws NullPointerException.
	 */
	private Double lon;
	private Double lat;

	public String getCitycode() {
		return citycode;
	}

	public void setCitycode(String citycode) {
		this.citycode = citycode;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public Double getLon() {
		return lon;
	}

	public void setLon(Double lon) {
		this.lon = lon;
	}

	public Double getLat() {
		return lat;
	}

	public void setLat(Double lat) {
		this.lat = lat;
	}
}
