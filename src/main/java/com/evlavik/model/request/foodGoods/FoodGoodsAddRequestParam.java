/*
 * Describes a new takeaway item for a shop: name, price, stock count, image, text description and
 * a list of TypeCheckModel specifications. Every field is a reference type, so each one left out
 * stays null.
 */
package com.evlavik.model.request.foodGoods;

import com.evlavik.model.db.TypeCheckModel;

import java.io.Serializable;
import java.util.List;

/**
 *  添加外卖商品请求参数
 */
public class FoodGoodsAddRequestParam implements Serializable {

	private static final long serialVersionUID = -8793478224485870326L;

	private String shopid;//商铺id
	private String name;//商品名称
	/**
	 * Boxed Float; no currency unit or rounding is applied in this class.
	 */
	private Float price;//价格
	private Integer goodsnum;//库存
	private String img;//图片
	private String info;//描述
	/**
	 * Stored and returned as the same list instance, so edits made to the caller's list after
	 * setTypeList are visible here.
	 */
	private List<TypeCheckModel> typeList;//规格列表

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Float getPrice() {
		return price;
	}

	public void setPrice(Float price) {
		this.price = price;
	}

	public Integer getGoodsnum() {
		return goodsnum;
	}

	public void setGoodsnum(Integer goodsnum) {
		this.goodsnum = goodsnum;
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

	public List<TypeCheckModel> getTypeList() {
		return typeList;
	}

	public void setTypeList(List<TypeCheckModel> typeList) {
		this.typeList = typeList;
	}
}
