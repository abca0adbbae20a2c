package com.evlavik.data.telConsultation;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.TelphoneConsultationModel;
import com.evlavik.model.response.telConsultation.AreaResponseParam;

import java.util.List;

/**
 * 操作电话咨询信息
 */
public interface TelConsultationMapper extends BaseMapper<TelphoneConsultationModel> {
	
	/**
	 * 通过条件查询记录数 *
	 */
	int queryByCount(TelphoneConsultationModel telphoneConsultationModel);
	
	/**
	 * 通过条件查询列表*
	 */
	List<TelphoneConsultationModel> queryByList(TelphoneConsultationModel telphoneConsultationModel);

	/**
	 * 按同样条件查询所列记录的区域
	 */
	List<AreaResponseParam> queryAreaList(TelphoneConsultationModel telphoneConsultationModel);
	
	
	
}
