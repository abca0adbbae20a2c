/*
 * Adds to the BaseMapper operations on CityCircleModel a filtered count, a filtered list and a
 * selective comment update.
 */
package com.evlavik.data.cityCircle;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.CityCircleModel;

import java.util.List;

public interface CityCircleMapper extends BaseMapper<CityCircleModel> {
    int queryByCount(CityCircleModel cityGroupModel);
    List<CityCircleModel> queryByList(CityCircleModel param);
    int updateCommentBySelective(CityCircleModel model);
}
