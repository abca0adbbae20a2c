/*
 * Provides read-only category lookups. Each method opens a MyBatis session, runs one
 * CategoryMapper query and closes the session in finally, and nothing is ever committed.
 */
package com.evlavik.dao.category;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.data.category.CategoryMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.CategoryModel;
import com.evlavik.model.errorCode.AppErrorCode;

import java.util.List;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

/**
 * 分类DAO
 */
public class CategoryDao {

	/**
	 * 按条件（flag、state）查询分类列表
	 */
	public static List<CategoryModel> queryList(CategoryModel model) throws ServiceException {
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			CategoryMapper mapper = session.getMapper(CategoryMapper.class);
			// The filter is whatever the caller set on the model, and how unset fields are treated
			// is left to the mapper query.
			return mapper.queryList(model);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
	}

	/**
	 * 查询红包和分享按钮分类
	 */
	public static List<CategoryModel> queryRedAndShareList() throws ServiceException {
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			CategoryMapper mapper = session.getMapper(CategoryMapper.class);
			// This call takes no arguments, so the choice of red-packet and share entries lives
			// entirely in the mapper query.
			return mapper.queryRedAndShareList();
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
	}
}
