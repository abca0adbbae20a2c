/*
 * Category list request: the shared RequestBaseObject fields plus a nested
 * CategoryListRequestParam holding the category type, null if not sent.
 */
package com.evlavik.model.request.category;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 *  类目列表请求
 */
public class CategoryListRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = 2806351219169253942L;

	private CategoryListRequestParam param;

	public CategoryListRequestParam getParam() {
		return param;
	}

	public void setParam(CategoryListRequestParam param) {
		this.param = param;
	}
}
