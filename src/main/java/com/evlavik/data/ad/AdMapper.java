package com.evlavik.data.ad;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.AdModel;

/**
 * 广告mapper接口
 */
public interface AdMapper extends BaseMapper<AdModel>{

}
