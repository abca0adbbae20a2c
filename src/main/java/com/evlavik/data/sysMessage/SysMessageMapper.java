package com.evlavik.data.sysMessage;

import com.evlavik.model.db.SysMessageModel;

/**
 * 短信记录mapper接口
 */
public interface SysMessageMapper {

	/**
	 * 添加一条短信记录
	 */
	int insertMessage(SysMessageModel model);

	/**
	 * 查询该手机号该验证码最近一次的发送时间（yyyy-MM-dd HH:mm:ss）
	 */
	String getSendDateByCaptcha(SysMessageModel model);

	/**
	 * 通过手机号和验证码查询最近一条短信记录
	 */
	SysMessageModel queryMessage(SysMessageModel model);

	/**
	 * 将该手机号该验证码的短信记录置为已使用
	 */
	int updateStatus(SysMessageModel model);
}
