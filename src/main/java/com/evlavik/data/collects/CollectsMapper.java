package com.evlavik.data.collects;

import java.util.List;

import com.evlavik.model.db.CollectsModel;

/**
 * 会员收藏mapper接口
 */
public interface CollectsMapper {

	/**
	 * 查询会员对该对象的收藏数
	 */
	int queryByModel(CollectsModel model);

	/**
	 * 收藏对象（object_id, type）的所有者会员id：对象不存在时null，无所有者时""
	 */
	String queryOwner(CollectsModel model);

	/**
	 * 新增收藏
	 */
	int add(CollectsModel model);

	/**
	 * 删除会员对该对象的收藏（member_id, object_id）
	 */
	int deleteByModel(CollectsModel model);

	/**
	 * 会员某类收藏的记录数（member_id, type）
	 */
	int queryByCount(CollectsModel model);

	/**
	 * 会员某类收藏的分页列表（member_id, type），带对象的展示信息
	 */
	List<CollectsModel> queryByList(CollectsModel model);
}
