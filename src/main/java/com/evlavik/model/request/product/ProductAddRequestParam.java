/*
 * Serializable form for a new product under shopid. It holds name, img, price, goodsnum and info,
 * plus a list of TypeCheckModel entries and a list of SysImg entries. Getters return exactly what
 * setters stored, and nothing is validated or derived.
 */
package com.evlavik.model.request.product;

import com.evlavik.model.db.SysImg;
import com.evlavik.model.db.TypeCheckModel;

import java.io.Serializable;
import java.util.List;

/**
 *  请求参数实体类
 */
public class ProductAddRequestParam implements Serializable {

	private static final long serialVersionUID = -4545954312127063607L;
	private String shopid;
	private String name;
	private String img;
	/**
	 * Boxed Float and Integer, so an omitted price or goodsnum is null rather than 0.
	 */
	private Float price;
	private Integer goodsnum;
	private String info;
	/**
	 * Both lists are kept by reference, so later changes to the caller's list show through here;
	 * either list may be null.
	 */
	private List<TypeCheckModel> typeList;
	private List<SysImg> imgList;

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

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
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

	public List<SysImg> getImgList() {
		return imgList;
	}

	public void setImgList(List<SysImg> imgList) {
		this.imgList = imgList;
	}
}
