package com.evlavik.data.orderToMoney;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.OrderToMoneyModel;

/**
 * 返利提现申请mapper接口
 */
public interface OrderToMoneyMapper extends BaseMapper<OrderToMoneyModel> {

}
