/*
 * Stores and pages comments for several kinds of content through CityCircleCommentMapper. A page's
 * total comes from a separate queryByCount call on the same filter, which runs in its own session.
 * Only add writes, and it commits before returning the row count.
 */
package com.evlavik.dao.cityCircle;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.common.SysCode;
import com.evlavik.data.cityCircle.CityCircleCommentMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.CityCircleCommentModel;
import com.evlavik.model.errorCode.AppErrorCode;

import java.util.List;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

/**
 * 评论DAO（新闻、电话咨询、社区服务、同城服务、城市圈的评论）
 */
public class CityCircleCommentDao {

	/**
	 * 新增评论
	 *
	 * @return 成功条数
	 */
	public static int add(CityCircleCommentModel model) throws ServiceException {
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			CityCircleCommentMapper mapper = session.getMapper(CityCircleCommentMapper.class);
			int record = mapper.add(model);
			session.commit();
			return record;
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
	}

	/**
	 * 分页查询评论列表（页码在调用方的分页对象上被换算为起始行）
	 */
	public static List<CityCircleCommentModel> queryByList(CityCircleCommentModel model) throws ServiceException {
		SqlSession session = null;
		try {
			// The caller's pagination is rewritten in place: page becomes SysCode.getPager(page,
			// rows) before the query runs. Reusing the same model for a second list call would
			// convert the already converted value again. A null pagination throws here, before any
			// session exists, and is still reported as CONNECT_DB_FAIL.
			model.getPagination().setPage(SysCode.getPager(model.getPagination().getPage(), model.getPagination().getRows()));
			session = SqlSessionUtil.getSessionFactory().openSession();
			CityCircleCommentMapper mapper = session.getMapper(CityCircleCommentMapper.class);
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
	 * 查询评论条数
	 */
	public static int queryByCount(CityCircleCommentModel model) throws ServiceException {
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			CityCircleCommentMapper mapper = session.getMapper(CityCircleCommentMapper.class);
			// Pagination is not converted here, so this can be called before or after queryByList
			// on the same model.
			return mapper.queryByCount(model);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
	}
}
