/*
 * Carries a shop update keyed by shop id, with the same name, address, location, contact, delivery
 * pricing, image, rebate ratio, opening hours and sale type fields as the registration parameter.
 * It has no licence, permit, referrer or payment method fields, so those values cannot be sent
 * through it.
 */
package com.evlavik.model.request.foodShop;

import java.io.Serializable;

/**
 *  修改商铺请求参数
 */
public class FoodShopEditRequestParam implements Serializable {

	private static final long serialVersionUID = -7884270948140739938L;

	/**
	 * The one field the registration parameter lacks; every other field here mirrors a field
	 * there.
	 */
	private String shopId;//商铺id
	private String shopName;//商铺名称
	private String shopAddress;//地址
	/**
	 * Primitive double, so an update that omits the coordinates still carries 0.0 for both lon and
	 * lat, whereas the boxed money fields below stay null.
	 */
	private double lon;//经度
	private double lat;//纬度
	private String cityId;//城市id
	private String townId;//区县id
	private String shopTel;//电话
	private Float postMoney;//配送费
	private Float startMoney;//起送价
	private Float freeMoney;//免配送费金额
	private String img;//商铺图片
	/**
	 * Boxed Float, null when not sent; the class keeps whatever value arrives without range or
	 * scale checks.
	 */
	private Float orderRatio;//返利比例
	/**
	 * Both times are stored as free-form strings exactly as received, with no parsing into a time
	 * type.
	 */
	private String beginTime;//营业开始时间
	private String endTime;//营业结束时间
	private String shopSaleType;//经营类型

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getShopAddress() {
		return shopAddress;
	}

	public void setShopAddress(String shopAddress) {
		this.shopAddress = shopAddress;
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

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getTownId() {
		return townId;
	}

	public void setTownId(String townId) {
		this.townId = townId;
	}

	public String getShopTel() {
		return shopTel;
	}

	public void setShopTel(String shopTel) {
		this.shopTel = shopTel;
	}

	public Float getPostMoney() {
		return postMoney;
	}

	public void setPostMoney(Float postMoney) {
		this.postMoney = postMoney;
	}

	public Float getStartMoney() {
		return startMoney;
	}

	public void setStartMoney(Float startMoney) {
		this.startMoney = startMoney;
	}

	public Float getFreeMoney() {
		return freeMoney;
	}

	public void setFreeMoney(Float freeMoney) {
		this.freeMoney = freeMoney;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public Float getOrderRatio() {
		return orderRatio;
	}

	public void setOrderRatio(Float orderRatio) {
		this.orderRatio = orderRatio;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getShopSaleType() {
		return shopSaleType;
	}

	public void setShopSaleType(String shopSaleType) {
		this.shopSaleType = shopSaleType;
	}
}
