/*
 * Carries a full takeaway item update: the item and shop ids, the same descriptive fields as the
 * add parameter, plus state and sort number. All fields are references, so an omitted field is
 * null rather than zero or empty, which keeps a missing value distinguishable from a real one.
 */
package com.evlavik.model.request.foodGoods;

import com.evlavik.model.db.TypeCheckModel;

import java.io.Serializable;
import java.util.List;

/**
 *  修改外卖商品请求参数
 */
public class FoodGoodsEditRequestParam implements Serializable {

	private static final long serialVersionUID = -3825007262419641932L;

	/**
	 * The add parameter has no item id; this field is what ties the update to an existing item.
	 */
	private String goodsid;//商品id
	private String shopid;//商铺id
	private String name;//商品名称
	private Float price;//价格
	private Integer goodsnum;//库存
	private String img;//图片
	private String info;//描述
	private String state;//状态
	private Integer sortnum;//排序
	/**
	 * Kept as the caller's list instance; setTypeList does not copy it.
	 */
	private List<TypeCheckModel> typeList;//规格列表

	public String getGoodsid() {
		return goodsid;
	}

	public void setGoodsid(String goodsid) {
		this.goodsid = goodsid;
	}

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

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public Integer getSortnum() {
		return sortnum;
	}

	public void setSortnum(Integer sortnum) {
		this.sortnum = sortnum;
	}

	public List<TypeCheckModel> getTypeList() {
		return typeList;
	}

	public void setTypeList(List<TypeCheckModel> typeList) {
		this.typeList = typeList;
	}
}
