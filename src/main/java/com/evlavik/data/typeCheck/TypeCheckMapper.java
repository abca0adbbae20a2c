/*
 * Adds a list-taking addBatch and a busType-keyed deleteImgs to the BaseMapper operations for
 * TypeCheckModel.
 */
package com.evlavik.data.typeCheck;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.TypeCheckModel;

import java.util.List;

public interface TypeCheckMapper extends BaseMapper<TypeCheckModel> {


	int addBatch(List<TypeCheckModel> lst);
	int deleteImgs(String busType);
	
}
