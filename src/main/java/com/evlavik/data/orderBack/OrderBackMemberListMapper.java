package com.evlavik.data.orderBack;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.OrderBackMemberListModel;
import com.evlavik.model.request.consume.RewardListRequestParam;

import java.util.List;

/**
 * 会员返利记录mapper接口
 */
public interface OrderBackMemberListMapper extends BaseMapper<OrderBackMemberListModel> {

	/**
	 * 批量添加返利记录
	 */
	int addBatch(List<OrderBackMemberListModel> list);

	/**
	 * 通过条件查询记录数
	 */
	int queryByCount(RewardListRequestParam param);

	/**
	 * 通过条件查询列表
	 */
	List<OrderBackMemberListModel> queryByList(RewardListRequestParam param);

	/**
	 * 查询会员返利总额与已提现金额
	 */
	OrderBackMemberListModel queryWindrayMoney(String memberId);
}
