/*
 * A serializable delivery address of a member. It holds the recipient's contact data, the
 * province, city and district names, the located and detailed address text, separate city and area
 * values, a default flag and coordinates. Every field is nullable and changes only through its
 * plain setter. No field is derived from another, so keeping the names and the city and area
 * values consistent is up to whoever fills them in.
 */
package com.evlavik.model.db;

import java.io.Serializable;

/**
 * 会员配送地址模型类
 */
public class AddrModel implements Serializable {

	private static final long serialVersionUID = -6884268566723010932L;

	private String id;
	private String member_id;// 会员id
	private String name;// 收货人
	private String phone;// 联系电话
	/**
	 * Display names kept apart from the city and area fields further down, so both forms travel
	 * together.
	 */
	private String provincename;// 省名称
	private String cityname;// 市名称
	private String areaname;// 区名称
	private String loc_address;// 所在地址
	private String info;// 详细地址
	private String city;// 城市
	private String area;// 区县
	/**
	 * The default flag is a String, and "1" marks the default address, so test it with equals
	 * rather than as a boolean.
	 */
	private String isdefault;// 是否默认 1：默认
	/**
	 * Boxed Double, so a missing coordinate stays null; unboxing it into a double without a check
	 * throws NullPointerException.
	 */
	private Double lat;// 纬度
	private Double lon;// 经度

	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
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

	public String getLoc_address() {
		return loc_address;
	}

	public void setLoc_address(String loc_address) {
		this.loc_address = loc_address;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getIsdefault() {
		return isdefault;
	}

	public void setIsdefault(String isdefault) {
		this.isdefault = isdefault;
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
