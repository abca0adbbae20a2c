package com.evlavik.data.shopGoods;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.FoodOrdersModel;
import com.evlavik.model.db.ShoppingShopGoodsModel;

import java.util.List;

/**
 * 商城商品mapper接口
 */
public interface ShopGoodsMapper extends BaseMapper<ShoppingShopGoodsModel> {

	/**
	 * 通过条件查询记录数
	 */
	int queryByCount(ShoppingShopGoodsModel model);

	/**
	 * 通过条件查询列表
	 */
	List<ShoppingShopGoodsModel> queryByList(ShoppingShopGoodsModel model);

	/**
	 * 查询订单明细中的商品
	 */
	List<ShoppingShopGoodsModel> queryByIdList(FoodOrdersModel order);

	/**
	 * 修改库存（增量）
	 */
	int updateStock(ShoppingShopGoodsModel model);

	/**
	 * 批量修改库存（增量）
	 */
	int updateStockBatch(List<ShoppingShopGoodsModel> list);
}
