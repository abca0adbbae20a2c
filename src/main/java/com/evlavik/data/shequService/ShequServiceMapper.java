package com.evlavik.data.shequService;

/**
 * 社区服务mapper接口
 */
public interface ShequServiceMapper {

	/**
	 * 根据id查询记录数
	 */
	int queryCountById(String id);
}
