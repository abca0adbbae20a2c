package com.evlavik.data.bank;

import java.util.List;

import com.evlavik.model.db.BankModel;

/**
 * 会员银行卡mapper接口
 */
public interface BankMapper {

	/**
	 * 通过卡id和会员id查询银行卡
	 */
	BankModel queryByModel(BankModel model);

	/**
	 * 新增银行卡
	 */
	int add(BankModel model);

	/**
	 * 按非空字段修改银行卡（id, memberid）
	 */
	int updateBySelective(BankModel model);

	/**
	 * 删除会员的银行卡（id, memberid）
	 */
	int deleteByModel(BankModel model);

	/**
	 * 会员的银行卡列表（memberid）
	 */
	List<BankModel> queryList(BankModel model);
}
