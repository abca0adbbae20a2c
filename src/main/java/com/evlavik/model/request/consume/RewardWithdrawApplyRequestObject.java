/*
 * A reward withdrawal application travels in this envelope: inherited request fields plus a
 * RewardWithdrawApplyRequestParam that stays null until set.
 */
package com.evlavik.model.request.consume;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 *  奖励提现申请请求
 */
public class RewardWithdrawApplyRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = -8750821502206218635L;

	private RewardWithdrawApplyRequestParam param;

	public RewardWithdrawApplyRequestParam getParam() {
		return param;
	}

	public void setParam(RewardWithdrawApplyRequestParam param) {
		this.param = param;
	}
}
