package com.evlavik.data.shopImg;

import com.evlavik.model.db.SysImg;

import java.util.List;

/**
 * 图片mapper接口
 */
public interface SysImgMapper {

	/**
	 * 批量添加图片
	 */
	int addBatch(List<SysImg> list);

	/**
	 * 根据对象id删除图片
	 */
	int deleteImgs(String objectId);
}
