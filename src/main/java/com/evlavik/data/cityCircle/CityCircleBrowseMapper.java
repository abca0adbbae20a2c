package com.evlavik.data.cityCircle;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.CityCircleBrowseModel;

/**
 * 城市圈浏览数mapper接口
 */
public interface CityCircleBrowseMapper extends BaseMapper<CityCircleBrowseModel> {

	/**
	 * 根据帖子id查询浏览记录
	 */
	CityCircleBrowseModel queryByCircleId(String circleId);
}
