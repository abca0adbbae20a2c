package com.evlavik.data.redPacket;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.MemberRedPacket;

import java.util.List;

/**
 * 会员红包记录mapper接口
 */
public interface MemberRedPacketMapper extends BaseMapper<MemberRedPacket> {

	/**
	 * 批量添加红包记录
	 */
	int addBatch(List<MemberRedPacket> list);

	/**
	 * 根据会员id查询记录数
	 */
	int queryByMemberId(MemberRedPacket model);

	/**
	 * 通过条件查询记录数
	 */
	int queryByCount(MemberRedPacket model);

	/**
	 * 通过条件分页查询列表
	 */
	List<MemberRedPacket> queryByList(MemberRedPacket model);
}
