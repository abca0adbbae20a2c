package com.evlavik.data.orderBackQueue;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.OrderBackQueueModel;
import com.evlavik.model.request.consume.QueueListRequestParam;

import java.util.List;

/**
 * 返利队列mapper接口
 */
public interface OrderBackQueueMapper extends BaseMapper<OrderBackQueueModel> {

	/**
	 * 根据订单编号删除队列记录
	 */
	int delByOrderNo(String orderNo);

	/**
	 * 通过条件查询记录数
	 */
	int queryByCount(QueueListRequestParam param);

	/**
	 * 通过条件查询列表
	 */
	List<OrderBackQueueModel> queryByList(QueueListRequestParam param);
}
