/*
 * Wraps a ShopImgListRequestParam as param beside the inherited RequestBaseObject fields; the
 * reference stays null until setParam is called.
 */
package com.evlavik.model.request.shopImg;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 *  请求实体类
 */
public class ShopImgListRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = -8331409247729315028L;
	private ShopImgListRequestParam param;

	public ShopImgListRequestParam getParam() {
		return param;
	}

	public void setParam(ShopImgListRequestParam param) {
		this.param = param;
	}
}
