package com.evlavik.data.sysUser;

import com.evlavik.model.sysUser.SysUserModel;

import java.util.List;

/**
 * 操作系统用户
 */
public interface SysUserMapper {
	
	/**
	 * 根据检索条件查询系统用户
	 * @param sysUserModel
	 * @return
	 */
	List<SysUserModel> queryList(SysUserModel sysUserModel);
}
