/*
 * Holds one shop entry for a list result as a serializable bean. Each field is read and written
 * only through its matching getter and setter, with no logic, checks or derived values between
 * them.
 */
package com.evlavik.model.response.foodShop;

import java.io.Serializable;

/**
 * 商户列表项
 */
public class FoodShopListResponseParam implements Serializable {

	private static final long serialVersionUID = 825546700857925969L;
	private String shopid;
	private String name;
	private String img;
	/**
	 * Boxed Double, like salenum, score and the money fields, so an unset value stays null rather
	 * than 0. Unboxing it into a primitive when it was never set throws a NullPointerException.
	 */
	private Double distance;
	private Integer salenum;
	private Float score;
	private Float startmoney;
	private Float postmoney;
	private Float freeSendFee;
	/**
	 * Primitive coordinates, unlike distance, cannot be null. A shop whose position was never set
	 * reads as lat 0.0 and lon 0.0.
	 */
	private double lat;
	private double lon;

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

	public Double getDistance() {
		return distance;
	}

	public void setDistance(Double distance) {
		this.distance = distance;
	}

	public Integer getSalenum() {
		return salenum;
	}

	public void setSalenum(Integer salenum) {
		this.salenum = salenum;
	}

	public Float getScore() {
		return score;
	}

	public void setScore(Float score) {
		this.score = score;
	}

	public Float getStartmoney() {
		return startmoney;
	}

	public void setStartmoney(Float startmoney) {
		this.startmoney = startmoney;
	}

	public Float getPostmoney() {
		return postmoney;
	}

	public void setPostmoney(Float postmoney) {
		this.postmoney = postmoney;
	}

	public Float getFreeSendFee() {
		return freeSendFee;
	}

	public void setFreeSendFee(Float freeSendFee) {
		this.freeSendFee = freeSendFee;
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
