package com.evlavik.data.newsInfo;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.NewsInfoModel;

import java.util.List;

/**
 * 新闻资讯mapper接口
 */
public interface NewsInfoMapper extends BaseMapper<NewsInfoModel> {

	/**
	 * 通过条件查询记录数
	 */
	int queryByCount(NewsInfoModel model);

	/**
	 * 通过条件查询列表
	 */
	List<NewsInfoModel> queryByList(NewsInfoModel model);
}
