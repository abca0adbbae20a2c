/*
 * Reads phone consultation entries by id, as a page with a total count, and as the areas that the
 * matching entries fall in. Every call opens a MyBatis session that finally always closes. Nothing
 * is written, so nothing is committed. The list and count take the same model, so filters set once
 * serve both, but only queryByList rewrites the pagination.
 */
package com.evlavik.dao.telConsultation;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.common.SysCode;
import com.evlavik.data.telConsultation.TelConsultationMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.TelphoneConsultationModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.response.telConsultation.AreaResponseParam;

import java.util.List;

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
			// Assigned rather than returned here, so the result leaves only after finally closes
			// the session. An absent id gives null.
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

	/**
	 * 分页查询电话咨询（页码在调用方的分页对象上被换算为起始行）
	 */
	public static List<TelphoneConsultationModel> queryByList(TelphoneConsultationModel model) throws ServiceException {
		SqlSession session = null;
		try {
			// Converting before openSession means a missing pagination fails early, reported as
			// CONNECT_DB_FAIL like a real database error.
			model.getPagination().setPage(SysCode.getPager(model.getPagination().getPage(), model.getPagination().getRows()));
			session = SqlSessionUtil.getSessionFactory().openSession();
			TelConsultationMapper mapper = session.getMapper(TelConsultationMapper.class);
			return mapper.queryByList(model);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
	}

	/**
	 * 查询电话咨询条数
	 */
	public static int queryByCount(TelphoneConsultationModel model) throws ServiceException {
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			TelConsultationMapper mapper = session.getMapper(TelConsultationMapper.class);
			// The pagination is left alone, so this can run after queryByList and still see the
			// same filters.
			return mapper.queryByCount(model);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
	}

	/**
	 * 查询符合条件的电话咨询所在的区域
	 */
	public static List<AreaResponseParam> queryAreaList(TelphoneConsultationModel model) throws ServiceException {
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			TelConsultationMapper mapper = session.getMapper(TelConsultationMapper.class);
			// The pagination is not converted, so the areas come from the model's filters alone.
			// If the model was already passed to queryByList, its page field holds the converted
			// start row.
			return mapper.queryAreaList(model);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
	}
}
