/*
 * Describes a new category: the owning shop id, the category name and a sort number.
 */
package com.evlavik.model.request.foodCategory;

import java.io.Serializable;

/**
 *  新增商品分类请求参数
 */
public class FoodCategoryAddRequestParam implements Serializable {

	private static final long serialVersionUID = -8866421073077044164L;

	private String shopid;//商铺id
	private String cateName;//分类名称
	/**
	 * Boxed Integer, so an omitted sort order is null and distinct from 0; this class applies no
	 * ordering or range rule.
	 */
	private Integer sortnum;//排序

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public String getCateName() {
		return cateName;
	}

	public void setCateName(String cateName) {
		this.cateName = cateName;
	}

	public Integer getSortnum() {
		return sortnum;
	}

	public void setSortnum(Integer sortnum) {
		this.sortnum = sortnum;
	}
}
