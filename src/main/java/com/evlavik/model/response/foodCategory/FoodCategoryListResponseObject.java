/*
 * Wraps the list of dish categories, each a FoodCategoryListResponseParam, on top of
 * ResponseBaseObject. The list keeps whatever order it was built in, since nothing here sorts it.
 */
package com.evlavik.model.response.foodCategory;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

/**
 * 商户菜品分类列表
 */
public class FoodCategoryListResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = 3045143068535495282L;
	private List<FoodCategoryListResponseParam> recordList;

	public List<FoodCategoryListResponseParam> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<FoodCategoryListResponseParam> recordList) {
		this.recordList = recordList;
	}
}
