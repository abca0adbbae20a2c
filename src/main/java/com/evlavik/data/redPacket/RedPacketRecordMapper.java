package com.evlavik.data.redPacket;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.RedPacketRecordModel;

import java.util.List;
import java.util.Map;

/**
 * 红包发放记录mapper接口
 */
public interface RedPacketRecordMapper extends BaseMapper<RedPacketRecordModel> {

	/**
	 * 通过条件查询记录数
	 */
	int queryByCount(RedPacketRecordModel model);

	/**
	 * 通过条件查询列表
	 */
	List<RedPacketRecordModel> queryByList(RedPacketRecordModel model);

	/**
	 * 修改过期红包记录状态（idList）
	 */
	int updateRecord(Map<String, Object> map);

	/**
	 * 修改过期红包记录的明细状态（idList）
	 */
	int updateDetail(Map<String, Object> map);

	/**
	 * 锁住一批红包记录到事务结束（领取时逐个进行）
	 */
	String lockById(String id);
}
