package com.evlavik.data.memberToken;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.MemberTokenModel;

/**
 * 用户token表mapper接口
 */
public interface MemberTokenMapper extends BaseMapper<MemberTokenModel>{

	/**
	 * 根据会员id删除该会员的token信息
	 * @param memberId
	 * @return
	 */
	public int delToken(String memberId);
}
