/*
 * Envelope for updating a goods category: inherited request fields plus a
 * FoodCategoryEditRequestParam, which is null until setParam runs.
 */
package com.evlavik.model.request.foodCategory;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 *  更新商品分类请求
 */
public class FoodCategoryEditRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = 127343934667398913L;

	private FoodCategoryEditRequestParam param;

	public FoodCategoryEditRequestParam getParam() {
		return param;
	}

	public void setParam(FoodCategoryEditRequestParam param) {
		this.param = param;
	}
}
