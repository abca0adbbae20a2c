package com.evlavik.data.shopcart;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.ShopCartModel;

import java.util.List;

/**
 * 购物车mapper接口
 */
public interface ShopcartMapper extends BaseMapper<ShopCartModel> {

	/**
	 * 根据id集合批量删除
	 */
	int deleteBatch(List<String> idList);
}
