/*
 * Deleting a goods category uses this envelope, carrying inherited request fields and a
 * FoodCategoryDelRequestParam that getParam returns as stored.
 */
package com.evlavik.model.request.foodCategory;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 *  删除商品分类请求
 */
public class FoodCategoryDelRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = -2650092979149650803L;

	private FoodCategoryDelRequestParam param;

	public FoodCategoryDelRequestParam getParam() {
		return param;
	}

	public void setParam(FoodCategoryDelRequestParam param) {
		this.param = param;
	}
}
