/*
 * Serializable form for editing an address. It has the same fields as AddrAddRequestParam plus
 * addrid, which names the address to change. Every field is stored and returned as given, with no
 * checks.
 */
package com.evlavik.model.request.memberaddr;

import java.io.Serializable;

/**
 *  修改收货地址请求参数
 */
public class AddrEditRequestParam implements Serializable {

	private static final long serialVersionUID = -1695476892945377476L;

	/**
	 * Spelled addrid here, while AddrDelRequestParam uses addrId, so the accessor names differ as
	 * well: getAddrid here and getAddrId there.
	 */
	private String addrid;//地址id
	private String name;//收货人
	private String phone;//电话
	private String city;//城市
	private String area;//区县
	private String locaddress;//定位地址
	private String info;//详细地址
	/**
	 * Primitive doubles, so if they are never set they read as 0.0, not null.
	 */
	private double lon;//经度
	private double lat;//纬度
	/**
	 * A String flag with no fixed set of values; it is null when not set.
	 */
	private String isdefault;//是否默认

	public String getAddrid() {
		return addrid;
	}

	public void setAddrid(String addrid) {
		this.addrid = addrid;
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

	public double getLon() {
		return lon;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public String getIsdefault() {
		return isdefault;
	}

	public void setIsdefault(String isdefault) {
		this.isdefault = isdefault;
	}
}
