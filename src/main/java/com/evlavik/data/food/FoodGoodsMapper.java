package com.evlavik.data.food;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.FoodGoodsModel;

import java.util.List;

/**
 * 外卖商品mapper接口（商品存于商城商品表）
 */
public interface FoodGoodsMapper extends BaseMapper<FoodGoodsModel> {

	/**
	 * 通过条件查询记录数
	 */
	int queryByCount(FoodGoodsModel model);

	/**
	 * 通过条件查询列表
	 */
	List<FoodGoodsModel> queryByList(FoodGoodsModel model);
}
