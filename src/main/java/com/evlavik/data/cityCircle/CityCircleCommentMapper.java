package com.evlavik.data.cityCircle;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.CityCircleCommentModel;

import java.util.List;

/**
 * 评论mapper接口
 */
public interface CityCircleCommentMapper extends BaseMapper<CityCircleCommentModel> {

	/**
	 * 通过条件查询记录数
	 */
	int queryByCount(CityCircleCommentModel model);

	/**
	 * 通过条件查询列表
	 */
	List<CityCircleCommentModel> queryByList(CityCircleCommentModel model);
}
