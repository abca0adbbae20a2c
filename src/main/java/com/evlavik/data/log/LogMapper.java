/*
 * Declares a single insert of a LogModel, without extending BaseMapper.
 */
package com.evlavik.data.log;

import com.evlavik.model.db.LogModel;

public interface LogMapper {


	/**
	 * 添加一条日志信息
	 * @param model
	 */
	int insertLogInfo(LogModel model);
}
