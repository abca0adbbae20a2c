/*
 * Declares the MyBatis statements for city service listings: category levels, template fields,
 * publish records keyed by row_id, their field values and chosen options, and the browse and like
 * counters. Instances come from SqlSession.getMapper, so each write joins the caller's session and
 * takes effect only when the caller commits.
 */
package com.evlavik.data.cityService;

import com.evlavik.model.db.CategoryModel;
import com.evlavik.model.db.CityServiceFieldModel;
import com.evlavik.model.db.CityServiceSaveModel;
import com.evlavik.model.db.TemplateKeyComValModel;
import com.evlavik.model.db.TemplateOptionValSaveModel;

import java.util.List;

/**
 * 同城服务mapper接口
 */
public interface CityServiceMapper {

	/**
	 * 根据发布记录id（row_id）查询未删除的发布记录（含点赞、评论、收藏数）
	 */
	TemplateKeyComValModel queryTemplateByRowId(String rowId);

	/**
	 * 二级分类的模板字段及其选项（可只查可搜索字段）
	 */
	List<CityServiceFieldModel> queryFieldList(CityServiceFieldModel model);

	/**
	 * 一级分类（parentId 为 null）或其下的二级分类
	 */
	List<CategoryModel> queryCateList(String parentId);

	/**
	 * 分页查询发布记录
	 */
	List<TemplateKeyComValModel> queryByList(TemplateKeyComValModel model);

	/**
	 * 发布记录的字段值及所选选项
	 */
	List<CityServiceSaveModel> querySaveList(String rowId);

	/**
	 * Inserts one publish record and returns the inserted row count.
	 */
	int addTemplate(TemplateKeyComValModel model);

	/**
	 * Inserts a record's field values in one statement and returns the number of rows written.
	 */
	int addSaveBatch(List<CityServiceSaveModel> list);

	/**
	 * Inserts the options chosen for a record's fields and returns the inserted row count.
	 */
	int addOptionValBatch(List<TemplateOptionValSaveModel> list);

	/**
	 * 按非空字段（info、state、create_date）修改发布记录
	 */
	int updateTemplate(TemplateKeyComValModel model);

	/**
	 * Removes every chosen option belonging to the record with this rowId and returns the count
	 * removed.
	 */
	int deleteOptionVal(String rowId);

	/**
	 * Removes every field value stored for the record with this rowId and returns how many rows
	 * went.
	 */
	int deleteSave(String rowId);

	/**
	 * 浏览数加一
	 */
	int addBrowseNum(String rowId);

	/**
	 * 点赞（row_id、member_id）；已赞过时不插入，返回0
	 */
	int addZan(TemplateKeyComValModel model);
}
