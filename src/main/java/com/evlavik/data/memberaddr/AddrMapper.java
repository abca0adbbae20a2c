/*
 * Adds to the BaseMapper for AddrModel a lookup by member id and an updateDefault call.
 */
package com.evlavik.data.memberaddr;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.AddrModel;

/**
 * 会员配送地址mapper接口
 */
public interface AddrMapper extends BaseMapper<AddrModel>{
  AddrModel queryByMemberId(String memberId);

  int updateDefault(AddrModel model);
}
