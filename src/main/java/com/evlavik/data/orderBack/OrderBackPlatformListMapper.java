package com.evlavik.data.orderBack;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.OrderBackPlatformListModel;

/**
 * 平台返利记录mapper接口
 */
public interface OrderBackPlatformListMapper extends BaseMapper<OrderBackPlatformListModel> {

}
