/*
 * Serializable query by citycode, with optional coordinates.
 */
package com.evlavik.model.request.shequService;

import java.io.Serializable;

/**
 *  请求参数实体类
 */
public class DistrictListRequestParam implements Serializable {

	private static final long serialVersionUID = 7492423479389721678L;
	private String citycode;
	/**
	 * Boxed Double, so lon and lat can be null when no position is sent; AddrAddRequestParam uses
	 * primitive double instead, which defaults to 0.0.
	 */
	private Double lon;
	private Double lat;

	public String getCitycode() {
		return citycode;
	}

	public void setCitycode(String citycode) {
		this.citycode = citycode;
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
