package com.evlavik.data.userInfo;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.MemberSignModel;

import java.util.List;

/**
 *用户签到信息操作接口
 */
public interface MemberSignMapper extends BaseMapper<MemberSignModel>  {

    /**
     * 查询签到总条数
     * @param memberSignModel
     * @return
     */
    Integer queryByCount(MemberSignModel memberSignModel);

    /**
     * 查询签到数据列表
     * @param memberSignModel
     * @return
     */
    List<MemberSignModel> queryByList(MemberSignModel memberSignModel);

    /**
     * 判断当天是否已签到
     * @param memberSignModel
     * @return
     */
    int querySignModel(MemberSignModel memberSignModel);
}
