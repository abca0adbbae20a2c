/*
 * Mutable serializable listing of a phone-consultation business holding the name, phone, address,
 * intro, picture, coordinates, city, area, category, recommend flag and branch link. Several
 * fields change role between storing and searching: tel holds a name-or-phone keyword, lat and lon
 * hold the user's position, and sorttype and pagination steer result order and paging. distance
 * and storeNum describe a result relative to the user and to its branches.
 */
package com.evlavik.model.db;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;

/**
 * 电话咨询模型类
 */
public class TelphoneConsultationModel implements Serializable {

	private static final long serialVersionUID = 4392779935023013215L;

	private String id;
	private String name;// 名称
	/**
	 * Because a search puts a keyword here, a partial name can land in this field, so on a query
	 * object it is not necessarily a phone number.
	 */
	private String tel;// 电话（查询时为名称或电话的关键字）
	private String address;// 地址
	private String info;// 简介
	private String img;// 图片
	/**
	 * Boxed Double, so an unset coordinate is null, unlike primitive 0.0, which is a real position
	 * on the equator.
	 */
	private Double lat;// 纬度（查询时为用户位置）
	private Double lon;// 经度（查询时为用户位置）
	private String city_code;// 城市编码
	private String area;// 区域id
	private String systype;// 分类id
	private String recommend;// 推荐
	private String parentid;// 总店id（分店才有）
	private Integer storeNum;// 分店数量
	/**
	 * In metres, so 1500.0 means 1.5 km, and null when no distance is set.
	 */
	private Double distance;// 与用户的距离（米）
	/**
	 * Only "0" and "1" are described, and the value is a String, so compare it with equals rather
	 * than ==.
	 */
	private String sorttype;// 查询条件：0 由近到远 1 由远到近
	private PaginationBaseObject pagination;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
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

	public String getCity_code() {
		return city_code;
	}

	public void setCity_code(String city_code) {
		this.city_code = city_code;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getSystype() {
		return systype;
	}

	public void setSystype(String systype) {
		this.systype = systype;
	}

	public String getRecommend() {
		return recommend;
	}

	public void setRecommend(String recommend) {
		this.recommend = recommend;
	}

	public String getParentid() {
		return parentid;
	}

	public void setParentid(String parentid) {
		this.parentid = parentid;
	}

	public Integer getStoreNum() {
		return storeNum;
	}

	public void setStoreNum(Integer storeNum) {
		this.storeNum = storeNum;
	}

	public Double getDistance() {
		return distance;
	}

	public void setDistance(Double distance) {
		this.distance = distance;
	}

	public String getSorttype() {
		return sorttype;
	}

	public void setSorttype(String sorttype) {
		this.sorttype = sorttype;
	}

	public PaginationBaseObject getPagination() {
		return pagination;
	}

	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}
}
