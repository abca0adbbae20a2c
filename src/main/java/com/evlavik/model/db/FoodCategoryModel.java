/*
 * A serializable dish category of one food shop: the owning shop's id, its name, its sort
 * position, its state and how many goods it holds.
 */
package com.evlavik.model.db;

import java.io.Serializable;

/**
 * 餐饮商家菜品分类模型类
 */
public class FoodCategoryModel implements Serializable {

	private static final long serialVersionUID = 192925212616840351L;

	private String id;
	private String shop_id;// 店铺id
	private String name;// 分类名称
	/**
	 * Boxed Integer order key within a shop; null until set.
	 */
	private Integer sortnum;// 排序
	private String state;// 状态
	/**
	 * Number of goods under this category, boxed and nullable like sortnum.
	 */
	private Integer goodsnum;// 分类下商品数

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getShop_id() {
		return shop_id;
	}

	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getSortnum() {
		return sortnum;
	}

	public void setSortnum(Integer sortnum) {
		this.sortnum = sortnum;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public Integer getGoodsnum() {
		return goodsnum;
	}

	public void setGoodsnum(Integer goodsnum) {
		this.goodsnum = goodsnum;
	}
}
