package com.evlavik.data.withdraw;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.WithdrawModel;

import java.util.List;

/**
 * 操作提现表
 */
public interface WithdrawMapper extends BaseMapper<WithdrawModel>{

	/**
	 * 通过条件查询记录数 *
	 */
	int queryByCount(WithdrawModel withdrawModel);
	/**
	 * 通过条件查询列表*
	 */
	List<WithdrawModel> queryByList(WithdrawModel withdrawModel);


	/**
	 * 获取提现总金额*/
	Float queryTotalApplyMoney(WithdrawModel condition);
}
