/*
 * Holds three independent string filters, type, shopid and parentid, each null until set. No
 * method validates or relates them, so the receiving code decides which ones matter.
 */
package com.evlavik.model.request.shopGoodsType;

import java.io.Serializable;

/**
 *  请求参数实体类
 */
public class ShopGoodsTypeRequestParam implements Serializable {

	private static final long serialVersionUID = 1995786294562669643L;
	private String type;
	private String shopid;
	private String parentid;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public String getParentid() {
		return parentid;
	}

	public void setParentid(String parentid) {
		this.parentid = parentid;
	}
}
