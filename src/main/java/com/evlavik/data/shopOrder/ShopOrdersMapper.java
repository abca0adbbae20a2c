package com.evlavik.data.shopOrder;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.ShopOrderModel;

import java.util.List;

/**
 * 商城订单mapper接口
 */
public interface ShopOrdersMapper extends BaseMapper<ShopOrderModel> {

	/**
	 * 批量添加订单（回填自增id）
	 */
	int addBatch(List<ShopOrderModel> orders);

	/**
	 * 查询当前最大订单id
	 */
	String getMaxOrderid();

	/**
	 * 通过条件查询记录数
	 */
	int queryByCount(ShopOrderModel model);

	/**
	 * 通过条件查询列表
	 */
	List<ShopOrderModel> queryByList(ShopOrderModel model);

	/**
	 * 查询首单用户
	 */
	List<ShopOrderModel> queryFirstOrderUser(ShopOrderModel model);

	/**
	 * 查询店铺订单总金额（goods_total），无记录时为null
	 */
	ShopOrderModel queryTotalMoney(ShopOrderModel model);
}
