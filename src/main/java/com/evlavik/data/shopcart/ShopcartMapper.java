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

	/**
	 * 数量增减pay_num（可为负），按id或（member_id, goods_id）；减后不足1时不改
	 */
	int updateNum(ShopCartModel model);

	/**
	 * 清空会员的购物车
	 */
	int deleteByMemberId(String memberId);
}
