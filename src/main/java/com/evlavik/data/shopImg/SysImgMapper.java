package com.evlavik.data.shopImg;

import com.evlavik.model.db.SysImg;

import java.util.List;

import org.apache.ibatis.annotations.Param;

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

	/**
	 * 根据对象id查询图片
	 */
	List<SysImg> queryByObjectId(String objectId);

	/**
	 * 删除对象的指定图片
	 */
	int deleteByIds(@Param("objectId") String objectId, @Param("ids") List<String> ids);
}
