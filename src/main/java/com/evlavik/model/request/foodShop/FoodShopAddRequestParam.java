/*
 * Collects everything a new shop registration submits: name, address, coordinates, city and
 * district ids, phone, delivery pricing, licence number and images, rebate ratio, referrer,
 * payment method, opening hours and sale type. Every value is held as given, with getters and
 * setters doing nothing beyond reading and writing their field. FoodShopEditRequestParam repeats
 * most of these fields but drops the licence, permit, referrer and payment fields and adds a shop
 * id.
 */
package com.evlavik.model.request.foodShop;

import java.io.Serializable;

/**
 *  商铺入驻请求参数
 */
public class FoodShopAddRequestParam implements Serializable {

	private static final long serialVersionUID = 1361338350264818368L;

	private String shopName;//商铺名称
	private String shopAddress;//地址
	/**
	 * Primitive double, so an omitted longitude reads as 0.0 and cannot be told apart from a real
	 * zero; the same holds for lat below.
	 */
	private double lon;//经度
	private double lat;//纬度
	private String cityId;//城市id
	private String townId;//区县id
	private String shopTel;//电话
	/**
	 * The three money fields are boxed Float, so each can be null when not sent; no relation
	 * between them is checked here.
	 */
	private Float postMoney;//配送费
	private Float startMoney;//起送价
	private Float freeMoney;//免配送费金额
	private String shopCode;//营业执照号
	private String shopCodeImg;//营业执照图片
	private String xkzImg;//许可证图片
	private String img;//商铺图片
	/**
	 * Boxed Float with no range applied, so nothing in this class decides whether it is a fraction
	 * or a percentage.
	 */
	private Float orderRatio;//返利比例
	private String recommend;//推荐人
	private String payType;//支付方式
	/**
	 * Both opening times are plain strings; no time format is parsed or validated, and no order
	 * between them is enforced.
	 */
	private String beginTime;//营业开始时间
	private String endTime;//营业结束时间
	private String shopSaleType;//经营类型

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

	public String getShopCode() {
		return shopCode;
	}

	public void setShopCode(String shopCode) {
		this.shopCode = shopCode;
	}

	public String getShopCodeImg() {
		return shopCodeImg;
	}

	public void setShopCodeImg(String shopCodeImg) {
		this.shopCodeImg = shopCodeImg;
	}

	public String getXkzImg() {
		return xkzImg;
	}

	public void setXkzImg(String xkzImg) {
		this.xkzImg = xkzImg;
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

	public String getRecommend() {
		return recommend;
	}

	public void setRecommend(String recommend) {
		this.recommend = recommend;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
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
