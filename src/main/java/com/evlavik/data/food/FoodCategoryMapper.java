package com.evlavik.data.food;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.FoodCategoryModel;

/**
 * 餐饮商家菜品分类mapper接口
 */
public interface FoodCategoryMapper extends BaseMapper<FoodCategoryModel> {

}
