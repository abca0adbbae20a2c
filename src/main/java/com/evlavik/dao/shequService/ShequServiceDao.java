/*
 * Looks up community services by id, by page, and by count. Each call opens a MyBatis session,
 * returns the mapper's result straight from inside the try, and relies on finally to close the
 * session afterwards. All errors collapse into ServiceException CONNECT_DB_FAIL, so callers cannot
 * tell a bad argument from a database fault.
 */
package com.evlavik.dao.shequService;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.common.SysCode;
import com.evlavik.data.shequService.ShequServiceMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.CommunityServiceModel;
import com.evlavik.model.errorCode.AppErrorCode;

import java.util.List;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

/**
 * 社区服务DAO
 */
public class ShequServiceDao {

	/**
	 * 根据id查询社区服务，不存在时返回null。
	 */
	public static CommunityServiceModel queryById(String id) throws ServiceException {
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			ShequServiceMapper mapper = session.getMapper(ShequServiceMapper.class);
			// The value is computed before finally runs, so the session closes only after the row
			// is read. A missing id yields null rather than an exception.
			return mapper.queryById(id);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
	}

	/**
	 * 分页查询社区服务（页码在调用方的分页对象上被换算为起始行）
	 */
	public static List<CommunityServiceModel> queryByList(CommunityServiceModel model) throws ServiceException {
		SqlSession session = null;
		try {
			// Converting the page before openSession means a model without pagination throws here
			// and no session is ever created, which is why the null check in finally is needed.
			model.getPagination().setPage(SysCode.getPager(model.getPagination().getPage(), model.getPagination().getRows()));
			session = SqlSessionUtil.getSessionFactory().openSession();
			ShequServiceMapper mapper = session.getMapper(ShequServiceMapper.class);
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
	 * 查询社区服务条数
	 */
	public static int queryByCount(CommunityServiceModel model) throws ServiceException {
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			ShequServiceMapper mapper = session.getMapper(ShequServiceMapper.class);
			// Takes no pagination, so the same model can be counted before or after the list call
			// to build a page total.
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
