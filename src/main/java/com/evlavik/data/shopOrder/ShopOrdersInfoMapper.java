package com.evlavik.data.shopOrder;

import com.evlavik.model.db.ShopOrderInfoModel;

import java.util.List;

/**
 * 商城订单详情mapper接口
 */
public interface ShopOrdersInfoMapper {

	/**
	 * 批量添加订单详情
	 */
	int addBatch(List<ShopOrderInfoModel> list);
}
