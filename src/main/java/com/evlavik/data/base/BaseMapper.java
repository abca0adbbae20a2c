package com.evlavik.data.base;

import java.util.List;

/**
 * 基础mapper接口：增、查、改、删
 */
public interface BaseMapper<T> {

	/**
	 * 添加一条记录
	 */
	int add(T model);

	/**
	 * 根据ID查询（ID可为String或Long）
	 */
	T queryById(Object id);

	/**
	 * 按非空字段修改
	 */
	int updateBySelective(T model);

	/**
	 * 根据ID删除
	 */
	int delete(String id);

	/**
	 * 按条件查询列表
	 */
	List<T> queryList(T model);
}
