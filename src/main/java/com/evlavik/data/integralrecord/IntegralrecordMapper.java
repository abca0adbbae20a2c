/*
 * Extends BaseMapper for MemberIntegralModel with a weekly sum, a batch insert, filtered count and
 * list, a single-model lookup and a query by member id.
 */
package com.evlavik.data.integralrecord;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.MemberIntegralModel;

import java.util.List;

/**
 * 积分使用记录mapper接口
 */
public interface IntegralrecordMapper  extends BaseMapper<MemberIntegralModel>{

	  /**
	   * The boxed Integer can be null when no row matches, so callers must check before unboxing.
	   */
	  Integer queryWeekIntegral(MemberIntegralModel param);

	/**
	 * 批量添加积分记录
	 *
	 * @param list
	 *            要添加的数据集合
	 * @return
	 */
	public int addBatch(List<MemberIntegralModel> list);
    int queryByCount(MemberIntegralModel model);
    List<MemberIntegralModel> queryByList(MemberIntegralModel model);

    MemberIntegralModel queryByModel(MemberIntegralModel model);
    /**
     * 根据会员id查询
     * @param model
     * @return
     */
    int queryByMemberId(MemberIntegralModel model);
}
