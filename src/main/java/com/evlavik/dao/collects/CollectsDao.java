/*
 * Manages member favourites through CollectsMapper: checking whether a member already has one,
 * finding who owns the favourited object, adding and removing, and counting and paging a member's
 * favourites by type. Every method runs in its own session, so checking and then adding are two
 * separate transactions. Writes commit before returning the row count, and every failure becomes a
 * ServiceException with CONNECT_DB_FAIL.
 */
package com.evlavik.dao.collects;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.common.SysCode;
import com.evlavik.data.collects.CollectsMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.CollectsModel;
import com.evlavik.model.errorCode.AppErrorCode;

import java.util.List;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

/**
 * 会员收藏
 */
public class CollectsDao {

	/**
	 * 查询会员对该对象（member_id, object_id）的收藏数，大于0表示已收藏
	 */
	public static int queryByModel(CollectsModel model) throws ServiceException {
		// The 0 is always either overwritten by the mapper result or abandoned when an exception
		// is thrown, so 0 is never returned for a failure.
		int record = 0;
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			CollectsMapper mapper = session.getMapper(CollectsMapper.class);
			record = mapper.queryByModel(model);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
		return record;
	}

	/**
	 * 收藏对象（object_id, type）的所有者会员id：对象不存在时返回null，无所有者时返回""
	 */
	public static String queryOwner(CollectsModel model) throws ServiceException {
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			CollectsMapper mapper = session.getMapper(CollectsMapper.class);
			// Callers must test for null before treating the value as a member id, since an empty
			// string would pass a null test yet names no owner.
			return mapper.queryOwner(model);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
	}

	/**
	 * 新增收藏
	 *
	 * @return 成功条数
	 */
	public static int add(CollectsModel model) throws ServiceException {
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			CollectsMapper mapper = session.getMapper(CollectsMapper.class);
			// Nothing here checks for an existing favourite; a caller that must avoid duplicates
			// calls queryByModel first.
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
	 * 删除会员对该对象的收藏（member_id, object_id）
	 *
	 * @return 删除条数
	 */
	public static int delete(CollectsModel model) throws ServiceException {
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			CollectsMapper mapper = session.getMapper(CollectsMapper.class);
			// A count of 0 means nothing matched and is returned, not thrown.
			int record = mapper.deleteByModel(model);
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
	 * 会员某类收藏的记录数（member_id, type）
	 */
	public static int queryByCount(CollectsModel model) throws ServiceException {
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			CollectsMapper mapper = session.getMapper(CollectsMapper.class);
			// This gives the total that goes with a queryByList page, and it leaves pagination
			// unchanged.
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
	 * 会员某类收藏的分页列表（member_id, type）；pagination的page被换成偏移量
	 */
	public static List<CollectsModel> queryByList(CollectsModel model) throws ServiceException {
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			CollectsMapper mapper = session.getMapper(CollectsMapper.class);
			// Here the page is converted after the session opens; a null pagination still fails
			// inside try, and finally closes the session. Because the caller's model is changed,
			// reusing it for another list call would convert page twice.
			model.getPagination().setPage(SysCode.getPager(model.getPagination().getPage(), model.getPagination().getRows()));
			return mapper.queryByList(model);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
	}
}
