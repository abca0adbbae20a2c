package com.evlavik.data.shop;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.ShopMoneyPoolModel;

/**
 * 店铺可用金额池mapper接口
 */
public interface ShopMoneyPoolMapper extends BaseMapper<ShopMoneyPoolModel> {

	/**
	 * 根据店铺id查询
	 */
	ShopMoneyPoolModel queryByShopId(String shopId);

	/**
	 * 根据店铺id修改
	 */
	int updateByShopid(ShopMoneyPoolModel model);

	/**
	 * 修改金额池和红包额度（增量）
	 */
	int updateMoney(ShopMoneyPoolModel model);
}
