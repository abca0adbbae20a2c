/*
 * Short summary of a member's shop, nested in UserInfoResponseParam: whether a shop is open, and
 * its id, name, image, creation time and kind.
 */
package com.evlavik.model.response.userinfo;

import java.io.Serializable;

/**
 * 会员商铺简要信息
 */
public class ShopSimpleInfo implements Serializable {

	private static final long serialVersionUID = 3043307353404142658L;
	/**
	 * A primitive int, so an unset value serializes as 0, which is the not-open value.
	 */
	private int isShop;//是否开通商铺 0-未开通 1-已开通
	private String shopid;//商铺id
	private String shopName;//商铺名称
	private String img;//商铺图片
	/**
	 * A long rather than a date String, unlike the other response classes; this class does not fix
	 * its unit, and an unset value is 0.
	 */
	private long createDate;//创建时间
	private int shopType;//店铺类型 0-外卖店铺 1-商城店铺（ShopCenterActivity 的 FOOD_SHOP / SHOPPING_SHOP）

	public int getIsShop() {
		return isShop;
	}

	public void setIsShop(int isShop) {
		this.isShop = isShop;
	}

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public long getCreateDate() {
		return createDate;
	}

	public void setCreateDate(long createDate) {
		this.createDate = createDate;
	}

	public int getShopType() {
		return shopType;
	}

	public void setShopType(int shopType) {
		this.shopType = shopType;
	}
}
