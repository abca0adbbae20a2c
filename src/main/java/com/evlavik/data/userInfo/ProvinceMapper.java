/*
 * Read-only region lookups. Provinces are listed with no criteria. Cities, districts, areas and
 * towns are filtered by a model. Single areas or cities are fetched by a string id. Towns come
 * back as AreaModel, the same type used for areas.
 */
package com.evlavik.data.userInfo;

import com.evlavik.model.db.AreaModel;
import com.evlavik.model.db.CityModel;
import com.evlavik.model.db.DistrictsModel;
import com.evlavik.model.db.ProvinceModel;

import java.util.List;

public interface ProvinceMapper {
	
	/**查询省份列表*/
	List<ProvinceModel> queryProvinceLst();
	
	/**查询市列表*/
	List<CityModel> queryCityLst(CityModel cityModel);
	
	/**查询地域列表*/
	List<DistrictsModel> queryDistrictLst(DistrictsModel districtsModel);
	
	/**查询区列表*/
	List<AreaModel> queryAreaLst(AreaModel areaModel);
	
	/***根据ID查询区*/
	AreaModel queryAreaById(String id);
	
	/**查询街道列表*/
	List<AreaModel> queryTownLst(AreaModel model);
	
	/***根据ID查询市*/
	CityModel queryCityById(String id);
}
