/*
 * Collects everything about one shop in a single serializable bean: identity and contact details,
 * location and coordinates, opening times, codes and images, money settings, a type list, sales
 * and score figures, and collect and audit state. Nothing is computed or cross-checked; each
 * getter returns what its setter stored, and unfilled parts stay at their defaults.
 */
package com.evlavik.model.response.foodShop;

import com.evlavik.model.db.TypeCheckModel;

import java.io.Serializable;
import java.util.List;

/**
 * 商户详情信息
 */
public class FoodShopInfoResponseParam implements Serializable {

	private static final long serialVersionUID = 4613783132768069646L;
	private String shopId;
	private String shopName;
	private String shopAddress;
	private String shopTel;
	private String img;
	/**
	 * imgList sits alongside the single img field; the bean does not keep the two in step, and the
	 * list is shared by reference.
	 */
	private List<String> imgList;
	private String cityCode;
	private String cityName;
	private String provinceName;
	private String townId;
	private String townName;
	private String area;
	/**
	 * Opening times are Strings in whatever form the producer sends, and nothing here parses them
	 * or checks that beginTime precedes endTime.
	 */
	private String beginTime;
	private String endTime;
	/**
	 * lat and lon are primitive doubles, so an unset position reads as 0.0, 0.0 and cannot be told
	 * apart from a real point at that spot.
	 */
	private double lat;
	private double lon;
	private String shopCode;
	private String shopCodeImg;
	/**
	 * licenseImgData is held as a single String, with no length limit applied here.
	 */
	private String licenseImgData;
	/**
	 * startMoney and postMoney are primitive floats that read 0 when unset, but freeMoney is a
	 * boxed Float that reads null, so only freeMoney can signal absence.
	 */
	private float startMoney;
	private float postMoney;
	private Float freeMoney;
	private String recommend;
	private List<TypeCheckModel> typeList;
	private int salenum;
	/**
	 * score and salenum are primitives that default to 0, so a shop with no score set reports 0.
	 */
	private float score;
	/**
	 * summoney, monthmoney and orderRatio are boxed Floats that return null when unset. A float
	 * keeps only about seven significant digits, so a sum such as 1234567.89 is stored as
	 * 1234567.9.
	 */
	private Float summoney;
	private Float monthmoney;
	private Float orderRatio;
	/**
	 * withdrawMoney is a primitive float and reads 0 when unset.
	 */
	private float withdrawMoney;
	/**
	 * iscollect is an int that defaults to 0 and auditstate a String that defaults to null, and
	 * neither has allowed values defined here.
	 */
	private int iscollect;
	private String auditstate;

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

	public String getShopTel() {
		return shopTel;
	}

	public void setShopTel(String shopTel) {
		this.shopTel = shopTel;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public List<String> getImgList() {
		return imgList;
	}

	public void setImgList(List<String> imgList) {
		this.imgList = imgList;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getTownId() {
		return townId;
	}

	public void setTownId(String townId) {
		this.townId = townId;
	}

	public String getTownName() {
		return townName;
	}

	public void setTownName(String townName) {
		this.townName = townName;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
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

	public String getLicenseImgData() {
		return licenseImgData;
	}

	public void setLicenseImgData(String licenseImgData) {
		this.licenseImgData = licenseImgData;
	}

	public float getStartMoney() {
		return startMoney;
	}

	public void setStartMoney(float startMoney) {
		this.startMoney = startMoney;
	}

	public float getPostMoney() {
		return postMoney;
	}

	public void setPostMoney(float postMoney) {
		this.postMoney = postMoney;
	}

	public Float getFreeMoney() {
		return freeMoney;
	}

	public void setFreeMoney(Float freeMoney) {
		this.freeMoney = freeMoney;
	}

	public String getRecommend() {
		return recommend;
	}

	public void setRecommend(String recommend) {
		this.recommend = recommend;
	}

	public List<TypeCheckModel> getTypeList() {
		return typeList;
	}

	public void setTypeList(List<TypeCheckModel> typeList) {
		this.typeList = typeList;
	}

	public int getSalenum() {
		return salenum;
	}

	public void setSalenum(int salenum) {
		this.salenum = salenum;
	}

	public float getScore() {
		return score;
	}

	public void setScore(float score) {
		this.score = score;
	}

	public Float getSummoney() {
		return summoney;
	}

	public void setSummoney(Float summoney) {
		this.summoney = summoney;
	}

	public Float getMonthmoney() {
		return monthmoney;
	}

	public void setMonthmoney(Float monthmoney) {
		this.monthmoney = monthmoney;
	}

	public Float getOrderRatio() {
		return orderRatio;
	}

	public void setOrderRatio(Float orderRatio) {
		this.orderRatio = orderRatio;
	}

	public float getWithdrawMoney() {
		return withdrawMoney;
	}

	public void setWithdrawMoney(float withdrawMoney) {
		this.withdrawMoney = withdrawMoney;
	}

	public int getIscollect() {
		return iscollect;
	}

	public void setIscollect(int iscollect) {
		this.iscollect = iscollect;
	}

	public String getAuditstate() {
		return auditstate;
	}

	public void setAuditstate(String auditstate) {
		this.auditstate = auditstate;
	}
}
