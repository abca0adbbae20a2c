/*
 * Extends BaseMapper for FoodShopModel with a filtered count and list, plus single-row lookups by
 * filter model or by member id.
 */
package com.evlavik.data.food;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.FoodShopModel;

import java.util.List;

/**
 * 餐饮商家表mapper接口
 */
public interface FoodShopMapper  extends BaseMapper<FoodShopModel>{
    int queryByCount(FoodShopModel model);
    List<FoodShopModel> queryByList(FoodShopModel model);
    FoodShopModel queryModel(FoodShopModel model);
    FoodShopModel queryModelByMemberId(FoodShopModel model);
}
