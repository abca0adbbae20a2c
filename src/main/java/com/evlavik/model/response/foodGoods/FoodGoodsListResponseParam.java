/*
 * Holds one dish entry: its ids, name, image, description, price, two int counters, audit state
 * and a list of TypeCheckModel entries. The properties are independent, so the bean does not check
 * that the counters are consistent or that shopid refers to any shop.
 */
package com.evlavik.model.response.foodGoods;

import com.evlavik.model.db.TypeCheckModel;

import java.io.Serializable;
import java.util.List;

/**
 * 菜品信息
 */
public class FoodGoodsListResponseParam implements Serializable {

	private static final long serialVersionUID = -5046209705310417128L;
	private String goodsid;
	private String name;
	private String shopid;
	private String img;
	private String info;
	/**
	 * price is a boxed Float and reads null until set, while goodsnum and salenum are ints that
	 * read 0.
	 */
	private Float price;
	private int goodsnum;
	private int salenum;
	/**
	 * auditstate is a String with no allowed values defined here, so callers must compare it as
	 * text.
	 */
	private String auditstate;
	private List<TypeCheckModel> typeList;

	public String getGoodsid() {
		return goodsid;
	}

	public void setGoodsid(String goodsid) {
		this.goodsid = goodsid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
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

	public Float getPrice() {
		return price;
	}

	public void setPrice(Float price) {
		this.price = price;
	}

	public int getGoodsnum() {
		return goodsnum;
	}

	public void setGoodsnum(int goodsnum) {
		this.goodsnum = goodsnum;
	}

	public int getSalenum() {
		return salenum;
	}

	public void setSalenum(int salenum) {
		this.salenum = salenum;
	}

	public String getAuditstate() {
		return auditstate;
	}

	public void setAuditstate(String auditstate) {
		this.auditstate = auditstate;
	}

	public List<TypeCheckModel> getTypeList() {
		return typeList;
	}

	public void setTypeList(List<TypeCheckModel> typeList) {
		this.typeList = typeList;
	}
}
