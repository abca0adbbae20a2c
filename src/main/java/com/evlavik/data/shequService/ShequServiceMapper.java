package com.evlavik.data.shequService;

import com.evlavik.model.db.CommunityServiceModel;

import java.util.List;

/**
 * 社区服务mapper接口
 */
public interface ShequServiceMapper {

	/**
	 * 根据id查询社区服务
	 */
	CommunityServiceModel queryById(String id);

	/**
	 * 按城市、区域查询条数
	 */
	int queryByCount(CommunityServiceModel model);

	/**
	 * 按城市、区域分页查询，有用户位置时由近到远
	 */
	List<CommunityServiceModel> queryByList(CommunityServiceModel model);
}
