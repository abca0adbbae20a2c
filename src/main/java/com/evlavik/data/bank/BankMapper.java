package com.evlavik.data.bank;

import com.evlavik.model.db.BankModel;

/**
 * 会员银行卡mapper接口
 */
public interface BankMapper {

	/**
	 * 通过卡id和会员id查询银行卡
	 */
	BankModel queryByModel(BankModel model);
}
