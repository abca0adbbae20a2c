/*
 * Listing goods categories goes through this envelope, holding inherited request fields and a
 * FoodCategoryListRequestParam reference in param, null until set.
 */
package com.evlavik.model.request.foodCategory;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 *  商品分类列表请求
 */
public class FoodCategoryListRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = -3797346005734707978L;

	private FoodCategoryListRequestParam param;

	public FoodCategoryListRequestParam getParam() {
		return param;
	}

	public void setParam(FoodCategoryListRequestParam param) {
		this.param = param;
	}
}
