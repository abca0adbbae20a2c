package com.evlavik.data.category;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.CategoryModel;

import java.util.List;

/**
 * 分类mapper接口
 */
public interface CategoryMapper extends BaseMapper<CategoryModel> {

	/**
	 * 查询红包和分享按钮分类
	 */
	List<CategoryModel> queryRedAndShareList();
}
