/*
 * Carries the id of the category to update with its new name and sort number; unlike the add
 * parameter it has no shop id.
 */
package com.evlavik.model.request.foodCategory;

import java.io.Serializable;

/**
 *  更新商品分类请求参数
 */
public class FoodCategoryEditRequestParam implements Serializable {

	private static final long serialVersionUID = -6950979500638542045L;

	private String cateid;//分类id
	private String cateName;//分类名称
	/**
	 * Null when not sent, which keeps an absent sort number distinguishable from an explicit 0.
	 */
	private Integer sortnum;//排序

	public String getCateid() {
		return cateid;
	}

	public void setCateid(String cateid) {
		this.cateid = cateid;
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
