/*
 * Extends BaseMapper for UserModel. It adds lookups by criteria model, phone, id or recommendation
 * code. It also adds updates for login count, password, money, points and red-packet shares, with
 * both a per-user and a list-taking form for red packets.
 */
package com.evlavik.data.userInfo;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.UserModel;

import java.util.List;

/**
 * 操作用户表
 */
public interface UserMapper extends BaseMapper<UserModel>{
	
	/**
	 * 通过条件查询记录*
	 */
	UserModel queryByModel(UserModel userModel);

	/**
	 * 根据ID修改用户登录次数*
	 */
	int updateUserLoginTimesByUserId(String id);

	/**
	 * 通过手机号查询记录*
	 */
	UserModel queryByPhone(String phone);

	/**
	 * 通过ID查询记录*
	 */
	UserModel queryByUserId(String id);

	/**
	 * 通过推荐码查询记录*
	 */
	UserModel  queryRecomById(String id);

	/**
	 * 修改密码*
	 */
	int updatePassWord(UserModel userModel);
	/**
	 * 修改钱*
	 */
	int updateAccount(UserModel userModel);
	/**
	 * 用ID修改积分*
	 */
	int updateIntegral(UserModel userModel);

	/**
	 * 查询修改的手机号是否被注册
	 */
	Integer isPhoneRepeat(UserModel userModel);

	/**
	 * 验证码登录根据手机号查找用户信息*/
	UserModel findMemberByPhone(UserModel user);

	/**
	 * 根据id修改余额*/
	int updateMoney(UserModel user);
	//分成红包
	int updateBatchForRedPacket(List<UserModel> users);
	/**
	 * Single-user form of updateBatchForRedPacket, which takes a list.
	 */
	int updateByRedPacket(UserModel user);
}
