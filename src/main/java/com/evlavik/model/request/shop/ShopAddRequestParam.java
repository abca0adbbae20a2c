/*
 * Serializable form for registering a shop. It holds name and img; location strings (citycode,
 * area, address, locaddress) with lon and lat; tel; postmoney and freemoney; and licensecode,
 * licenseimg, legalname and legalimg. Getters return exactly what setters stored, with no
 * validation, trimming or default beyond Java's own.
 */
package com.evlavik.model.request.shop;

import java.io.Serializable;

/**
 *  请求参数实体类
 */
public class ShopAddRequestParam implements Serializable {

	private static final long serialVersionUID = -322853358829530764L;
	private String name;
	private String img;
	private String citycode;
	private String area;
	private String address;
	private String locaddress;
	/**
	 * Primitive doubles, so an unset coordinate reads as 0.0, unlike the nullable Double used in
	 * DistrictListRequestParam and ShequServiceListRequestParam.
	 */
	private double lon;
	private double lat;
	/**
	 * tel is a free string, and no format is enforced.
	 */
	private String tel;
	/**
	 * Boxed Float, so postmoney and freemoney may be null when omitted; unboxing them without a
	 * check throws NullPointerException.
	 */
	private Float postmoney;
	private Float freemoney;
	/**
	 * Plain strings; the image fields hold whatever value is set, with no format check.
	 */
	private String licensecode;
	private String licenseimg;
	private String legalname;
	private String legalimg;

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

	public String getLicensecode() {
		return licensecode;
	}

	public void setLicensecode(String licensecode) {
		this.licensecode = licensecode;
	}

	public String getLicenseimg() {
		return licenseimg;
	}

	public void setLicenseimg(String licenseimg) {
		this.licenseimg = licenseimg;
	}

	public String getLegalname() {
		return legalname;
	}

	public void setLegalname(String legalname) {
		this.legalname = legalname;
	}

	public String getLegalimg() {
		return legalimg;
	}

	public void setLegalimg(String legalimg) {
		this.legalimg = legalimg;
	}
}
