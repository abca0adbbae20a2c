package com.evlavik.data.agents;

import com.evlavik.model.db.AgentsModel;
import com.evlavik.model.db.AgentsRelModel;

/**
 * 代理商mapper接口
 */
public interface AgentsMapper {

	/**
	 * 按地区查询代理关系
	 */
	AgentsRelModel queryRelByModel(AgentsRelModel model);

	/**
	 * 修改代理商账户余额
	 */
	int updateAccount(AgentsModel model);
}
