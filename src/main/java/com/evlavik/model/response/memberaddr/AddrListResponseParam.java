/*
 * Holds one address as a serializable bean with plain accessors and no logic. It carries the
 * contact name and phone; the province, city and area names; a free area string; a located
 * address; extra info; a default marker; and coordinates.
 */
package com.evlavik.model.response.memberaddr;

import java.io.Serializable;

/**
 * 收货地址
 */
public class AddrListResponseParam implements Serializable {

	private static final long serialVersionUID = -3631265265632093848L;
	private String addrId;
	private String name;
	private String phone;
	private String provincename;
	private String cityname;
	private String areaname;
	private String area;
	private String locaddress;
	private String info;
	/**
	 * A string, not a boolean, so the bean itself does not limit it to two values.
	 */
	private String isdefault;
	/**
	 * Primitive doubles default to 0.0. An address saved without a position reads as lat 0.0 and
	 * lon 0.0, and cannot be told apart from a real point at those coordinates.
	 */
	private double lat;
	private double lon;

	public String getAddrId() {
		return addrId;
	}

	public void setAddrId(String addrId) {
		this.addrId = addrId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getProvincename() {
		return provincename;
	}

	public void setProvincename(String provincename) {
		this.provincename = provincename;
	}

	public String getCityname() {
		return cityname;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	public String getAreaname() {
		return areaname;
	}

	public void setAreaname(String areaname) {
		this.areaname = areaname;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getLocaddress() {
		return locaddress;
	}

	public void setLocaddress(String locaddress) {
		this.locaddress = locaddress;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getIsdefault() {
		return isdefault;
	}

	public void setIsdefault(String isdefault) {
		this.isdefault = isdefault;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLon() {
		return lon;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}
}
