package com.evlavik.data.appVersion;

import com.evlavik.model.db.AppVersionModel;

import java.util.List;

/**
 * 客户端版本mapper接口
 */
public interface AppVersionMapper {

	/**
	 * 查询各平台的版本信息
	 */
	List<AppVersionModel> selectLatestVersion();
}
