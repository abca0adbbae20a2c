package com.evlavik.data.orderComment;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.OrderCommentModel;

import java.util.List;

/**
 * 订单评论mapper接口
 */
public interface OrderCommentMapper extends BaseMapper<OrderCommentModel> {

	/**
	 * 商家评论记录数
	 */
	int queryByCount(OrderCommentModel model);

	/**
	 * 商家评论列表
	 */
	List<OrderCommentModel> queryByList(OrderCommentModel model);

	/**
	 * 商品评论记录数
	 */
	int queryByProCount(OrderCommentModel model);

	/**
	 * 商品评论列表
	 */
	List<OrderCommentModel> queryByProList(OrderCommentModel model);
}
