package com.evlavik.data.shopOrder;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.UninOrderModel;

/**
 * 统一支付订单mapper接口
 */
public interface UnionOrderMapper extends BaseMapper<UninOrderModel> {

}
