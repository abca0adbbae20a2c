package com.evlavik.data.redPacket;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.RedPacketInfoModel;

import java.util.List;

/**
 * 红包明细mapper接口
 */
public interface RedPacketMapper extends BaseMapper<RedPacketInfoModel> {

	/**
	 * 通过条件查询一条红包明细
	 */
	RedPacketInfoModel queryModel(RedPacketInfoModel model);

	/**
	 * 查询一个未领取的红包
	 */
	RedPacketInfoModel queryOneModel(RedPacketInfoModel model);

	/**
	 * 通过条件查询已领取的红包数
	 */
	int queryByCount(RedPacketInfoModel model);

	/**
	 * 通过条件分页查询已领取的红包列表
	 */
	List<RedPacketInfoModel> queryByList(RedPacketInfoModel model);
}
