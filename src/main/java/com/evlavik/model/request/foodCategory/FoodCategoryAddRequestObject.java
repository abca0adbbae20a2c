/*
 * Envelope for creating a goods category, pairing inherited request fields with a
 * FoodCategoryAddRequestParam held in param, null until set.
 */
package com.evlavik.model.request.foodCategory;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 *  新增商品分类请求
 */
public class FoodCategoryAddRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = 5245698650666150387L;

	private FoodCategoryAddRequestParam param;

	public FoodCategoryAddRequestParam getParam() {
		return param;
	}

	public void setParam(FoodCategoryAddRequestParam param) {
		this.param = param;
	}
}
