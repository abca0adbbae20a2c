package com.evlavik.data.collects;

import com.evlavik.model.db.CollectsModel;

/**
 * 会员收藏mapper接口
 */
public interface CollectsMapper {

	/**
	 * 查询会员对该对象的收藏数
	 */
	int queryByModel(CollectsModel model);
}
