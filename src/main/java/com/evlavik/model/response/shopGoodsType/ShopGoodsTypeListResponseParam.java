/*
 * Holds one goods category as three strings (an id, a name and an img value), with plain getters
 * and setters that neither check nor change the values.
 */
package com.evlavik.model.response.shopGoodsType;

import java.io.Serializable;

/**
 * 商品类别列表返回参数
 */
public class ShopGoodsTypeListResponseParam implements Serializable {

	private static final long serialVersionUID = -8591682420578433023L;
	private String cateid;//类别id
	private String name;//类别名称
	private String img;//图标

	public String getCateid() {
		return cateid;
	}

	public void setCateid(String cateid) {
		this.cateid = cateid;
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
}
