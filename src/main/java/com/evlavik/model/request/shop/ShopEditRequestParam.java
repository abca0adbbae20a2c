/*
 * Serializable form for editing a shop. shopid names the target, followed by the same profile,
 * location, tel and money fields as ShopAddRequestParam. That class's licensecode, licenseimg,
 * legalname and legalimg fields are absent, so this request carries none of them.
 */
package com.evlavik.model.request.shop;

import java.io.Serializable;

/**
 *  请求参数实体类
 */
public class ShopEditRequestParam implements Serializable {

	private static final long serialVersionUID = -7928482741475377486L;
	/**
	 * Null until set; this class itself does not require it to be present.
	 */
	private String shopid;
	private String name;
	private String img;
	private String citycode;
	private String area;
	private String address;
	private String locaddress;
	/**
	 * Primitive doubles default to 0.0 when not set, so a missing coordinate looks like zero.
	 */
	private double lon;
	private double lat;
	private String tel;
	/**
	 * Boxed Float, so null means the amount was not supplied, while 0 is a real value.
	 */
	private Float postmoney;
	private Float freemoney;

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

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

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getLocaddress() {
		return locaddress;
	}

	public void setLocaddress(String locaddress) {
		this.locaddress = locaddress;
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

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public Float getPostmoney() {
		return postmoney;
	}

	public void setPostmoney(Float postmoney) {
		this.postmoney = postmoney;
	}

	public Float getFreemoney() {
		return freemoney;
	}

	public void setFreemoney(Float freemoney) {
		this.freemoney = freemoney;
	}
}
