/*
 * Identifies the category to delete by its id together with the shop id, both plain strings left
 * null when unset.
 */
package com.evlavik.model.request.foodCategory;

import java.io.Serializable;

/**
 *  删除商品分类请求参数
 */
public class FoodCategoryDelRequestParam implements Serializable {

	private static final long serialVersionUID = 8289725438213462617L;

	private String cateid;//分类id
	private String shopid;//商铺id

	public String getCateid() {
		return cateid;
	}

	public void setCateid(String cateid) {
		this.cateid = cateid;
	}

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}
}
