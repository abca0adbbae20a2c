package com.evlavik.data.cityService;

/**
 * 同城服务mapper接口
 */
public interface CityServiceMapper {

	/**
	 * 根据发布记录id（row_id）查询字段值条数
	 */
	int queryCountByRowId(String rowId);
}
