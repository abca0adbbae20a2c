/*
 * Carries a shop-list request's city, recommendation, sort, name, category, shop-type and position
 * filters, plus the pagination copied in on the server side; every field is a plain bean property
 * with no defaults or checks.
 */
package com.evlavik.model.request.foodShop;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;

/**
 *  商铺列表请求参数
 */
public class FoodShopListRequestParam implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable as long as the field set stays
	 * compatible.
	 */
	private static final long serialVersionUID = -380360366683451063L;

	private String citycode;//城市编码
	private String recommend;//推荐
	/**
	 * Boxed, so a request that leaves out the sort type leaves this null rather than 0.
	 */
	private Integer sorttype;//排序方式
	private String shopname;//商铺名称
	private String cateid;//分类id
	private String shoptype;//店铺类型 0：外卖 1：商城，不传为外卖
	/**
	 * Latitude and longitude are boxed too, so a request without a position leaves both null.
	 */
	private Double lat;//纬度
	private Double lon;//经度
	private PaginationBaseObject pagination;//分页信息，由服务端从请求对象复制

	public String getCitycode() {
		return citycode;
	}

	public void setCitycode(String citycode) {
		this.citycode = citycode;
	}

	public String getRecommend() {
		return recommend;
	}

	public void setRecommend(String recommend) {
		this.recommend = recommend;
	}

	public Integer getSorttype() {
		return sorttype;
	}

	public void setSorttype(Integer sorttype) {
		this.sorttype = sorttype;
	}

	public String getShopname() {
		return shopname;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
	}

	public String getCateid() {
		return cateid;
	}

	public void setCateid(String cateid) {
		this.cateid = cateid;
	}

	public String getShoptype() {
		return shoptype;
	}

	public void setShoptype(String shoptype) {
		this.shoptype = shoptype;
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

	public PaginationBaseObject getPagination() {
		return pagination;
	}

	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}
}
