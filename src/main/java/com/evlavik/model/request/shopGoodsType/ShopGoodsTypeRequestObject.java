/*
 * Request wrapper that adds a ShopGoodsTypeRequestParam to whatever RequestBaseObject carries;
 * param is a plain reference and stays null until setParam is called.
 */
package com.evlavik.model.request.shopGoodsType;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 *  请求实体类
 */
public class ShopGoodsTypeRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = 6404512361494482806L;
	private ShopGoodsTypeRequestParam param;

	public ShopGoodsTypeRequestParam getParam() {
		return param;
	}

	public void setParam(ShopGoodsTypeRequestParam param) {
		this.param = param;
	}
}
