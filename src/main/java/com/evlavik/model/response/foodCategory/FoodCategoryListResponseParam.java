/*
 * Holds one dish category's id and name with two int counters.
 */
package com.evlavik.model.response.foodCategory;

import java.io.Serializable;

/**
 * 菜品分类
 */
public class FoodCategoryListResponseParam implements Serializable {

	private static final long serialVersionUID = -1368188166107301354L;
	private String cateId;
	private String cateName;
	/**
	 * sortnum is only stored, and no comparator here uses it, so ordering by it is up to the
	 * caller. Both ints default to 0 when not set.
	 */
	private int sortnum;
	private int goodsnum;

	public String getCateId() {
		return cateId;
	}

	public void setCateId(String cateId) {
		this.cateId = cateId;
	}

	public String getCateName() {
		return cateName;
	}

	public void setCateName(String cateName) {
		this.cateName = cateName;
	}

	public int getSortnum() {
		return sortnum;
	}

	public void setSortnum(int sortnum) {
		this.sortnum = sortnum;
	}

	public int getGoodsnum() {
		return goodsnum;
	}

	public void setGoodsnum(int goodsnum) {
		this.goodsnum = goodsnum;
	}
}
