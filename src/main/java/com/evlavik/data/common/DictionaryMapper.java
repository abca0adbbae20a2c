package com.evlavik.data.common;

import com.evlavik.model.common.DictionaryModel;

import java.util.List;

/**
 * 数据字典数据库操作接口
 */
public interface DictionaryMapper {

	/**
	 * 查询对应字典集合
	 * 
	 * @return
	 */
	public List<DictionaryModel> selectAllDictionary(
			DictionaryModel dictionaryModel);

	/**
	 * 根据编码查询字典
	 * 
	 * @param typecode
	 */
	public DictionaryModel queryByCode(String typecode);
}
