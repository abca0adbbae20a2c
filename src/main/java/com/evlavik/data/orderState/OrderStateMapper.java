package com.evlavik.data.orderState;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.OrderStateModel;

import java.util.List;

/**
 * 订单状态记录mapper接口
 */
public interface OrderStateMapper extends BaseMapper<OrderStateModel> {

	/**
	 * 批量添加订单状态
	 */
	int addBatch(List<OrderStateModel> list);
}
