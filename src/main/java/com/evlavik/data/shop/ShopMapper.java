package com.evlavik.data.shop;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.ShoppingShopInfoModel;

import java.util.List;

/**
 * 商城店铺mapper接口
 */
public interface ShopMapper extends BaseMapper<ShoppingShopInfoModel> {

	/**
	 * 通过条件查询记录数
	 */
	int queryByCount(ShoppingShopInfoModel model);

	/**
	 * 通过条件查询列表
	 */
	List<ShoppingShopInfoModel> queryByList(ShoppingShopInfoModel model);

	/**
	 * 查询店铺详细信息
	 */
	ShoppingShopInfoModel queryInfoModel(ShoppingShopInfoModel model);

	/**
	 * 通过条件查询店铺
	 */
	ShoppingShopInfoModel queryModel(ShoppingShopInfoModel model);

	/**
	 * 根据会员id查询店铺
	 */
	ShoppingShopInfoModel queryModelByMemberId(ShoppingShopInfoModel model);

	/**
	 * 修改资金池金额（增量）
	 */
	int updatePoolMoney(ShoppingShopInfoModel model);
}
