/*
 * A serializable community-service record that doubles as a search request. It holds the service's
 * name, address, phone, picture, summary, position, city code and area. The PaginationBaseObject
 * field holds the paging data when a list is queried.
 */
package com.evlavik.model.db;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;

/**
 * 社区服务模型类
 */
public class CommunityServiceModel implements Serializable {

	private static final long serialVersionUID = 2916491219272324715L;

	private String id;
	private String name;// 名称
	private String address;// 地址
	private String tel;// 电话
	private String img;// 图片
	private String info;// 简介
	/**
	 * lat and lon hold the service's position on a record but the user's position on a query, so
	 * check which role the object plays before reading them.
	 */
	private Double lat;// 纬度（查询时为用户位置）
	private Double lon;// 经度（查询时为用户位置）
	private String city_code;// 城市编码
	/**
	 * An area id, not a name.
	 */
	private String area;// 区域id
	/**
	 * Paging data used only when the object is sent as a list query.
	 */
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

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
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

	public PaginationBaseObject getPagination() {
		return pagination;
	}

	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}
}
