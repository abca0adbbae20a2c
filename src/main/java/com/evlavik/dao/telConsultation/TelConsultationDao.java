package com.evlavik.dao.telConsultation;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.data.telConsultation.TelConsultationMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.TelphoneConsultationModel;
import com.evlavik.model.errorCode.AppErrorCode;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

/**
 * 电话咨询信息
 */
public class TelConsultationDao {

	/**
	 * 根据ID查询电话咨询，不存在时返回null
	 */
	public static TelphoneConsultationModel queryById(String id) throws ServiceException {
		TelphoneConsultationModel model = null;
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			TelConsultationMapper mapper = session.getMapper(TelConsultationMapper.class);
			model = mapper.queryById(id);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
		return model;
	}
}
