/*
 * Collects the optional filters for a listing request: citycode and area strings, a lon/lat pair,
 * a tel string, parentid, and the systype, sorttype and recommend strings. Every field is a
 * nullable reference, so an unset filter reads null rather than a default, and no method checks or
 * combines them.
 */
package com.evlavik.model.request.telConsultation;

import java.io.Serializable;

/**
 *  请求参数实体类
 */
public class TelConsultationListRequestParam implements Serializable {

	private static final long serialVersionUID = -571164495890027381L;
	private String citycode;
	private String area;
	/**
	 * The boxed Double lets a missing coordinate stay null instead of becoming 0.0. Unboxing a
	 * null lon or lat into a double throws NullPointerException, so readers must test for null
	 * first.
	 */
	private Double lon;
	private Double lat;
	private String tel;
	private String parentid;
	private String systype;
	private String sorttype;
	private String recommend;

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

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getParentid() {
		return parentid;
	}

	public void setParentid(String parentid) {
		this.parentid = parentid;
	}

	public String getSystype() {
		return systype;
	}

	public void setSystype(String systype) {
		this.systype = systype;
	}

	public String getSorttype() {
		return sorttype;
	}

	public void setSorttype(String sorttype) {
		this.sorttype = sorttype;
	}

	public String getRecommend() {
		return recommend;
	}

	public void setRecommend(String recommend) {
		this.recommend = recommend;
	}
}
