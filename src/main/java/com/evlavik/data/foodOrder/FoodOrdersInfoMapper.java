/*
 * Adds to the BaseMapper for FoodOrdersInfo a batch insert that takes a whole list.
 */
package com.evlavik.data.foodOrder;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.FoodOrdersInfo;

import java.util.List;

/**
 * 外卖订单详情表mapper接口
 */
public interface FoodOrdersInfoMapper  extends BaseMapper<FoodOrdersInfo>{
  int addBatch(List<FoodOrdersInfo> list);
}
