/*
 * Wraps MyBatis FoodCategoryMapper calls for food categories in static methods. Each method opens
 * its own SqlSession from SqlSessionUtil, runs one mapper call, commits, and closes the session in
 * finally. No session or state is shared between calls, so each method is its own unit of work and
 * callers need no particular call order. Any exception is rethrown as a ServiceException with
 * CONNECT_DB_FAIL and the cause's message, whatever the real cause was.
 */
package com.evlavik.dao.food;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.data.food.FoodCategoryMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.FoodCategoryModel;
import com.evlavik.model.errorCode.AppErrorCode;

import java.util.ArrayList;
import java.util.List;

import org.apache.ibatis.session.SqlSession;

/**
 * 外卖品类DAO层
 */
public class FoodCategoryDao {

	/**
	 * 添加
	 * 
	 */
	public static int add(FoodCategoryModel queryModel) throws ServiceException {
		SqlSession sqlSession = null;
		try {
			// The session is opened inside try so that a failure to open still ends in a
			// ServiceException; sqlSession then stays null, and the finally check skips the close.
			sqlSession = SqlSessionUtil.getSessionFactory().openSession();
			FoodCategoryMapper mapper = sqlSession
					.getMapper(FoodCategoryMapper.class);
			int exeCount = mapper.add(queryModel);
			sqlSession.commit();
			// Returns the mapper's affected-row count, so 0 tells the caller no row was inserted;
			// no exception is raised for that case.
			return exeCount;
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
					e.getMessage());
		} finally {
			if (sqlSession != null) {
				sqlSession.close();
			}
		}
	}
	
	
	/**
	 * 修改
	 * 
	 */
	public static int edit(FoodCategoryModel queryModel) throws ServiceException {
		SqlSession sqlSession = null;
		try {
			sqlSession = SqlSessionUtil.getSessionFactory().openSession();
			FoodCategoryMapper mapper = sqlSession
					.getMapper(FoodCategoryMapper.class);
			int exeCount = mapper.updateBySelective(queryModel);
			sqlSession.commit();
			// The update count is passed back as is, so 0 means no row was changed rather than an
			// error.
			return exeCount;
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
					e.getMessage());
		} finally {
			if (sqlSession != null) {
				sqlSession.close();
			}
		}
	}
	
	/**
	 * 删除
	 * 
	 */
	public static int delete(FoodCategoryModel queryModel) throws ServiceException {
		boolean isServiceExcp = false;
		ServiceException se = null;
		SqlSession sqlSession = null;

		try {
			sqlSession = SqlSessionUtil.getSessionFactory().openSession();

			FoodCategoryMapper mapper = sqlSession
					.getMapper(FoodCategoryMapper.class);

			// Only the model's id reaches the mapper; every other field of queryModel is ignored
			// here.
			int exeCount = mapper.delete(queryModel.getId());
			sqlSession.commit();
			return exeCount;

		} catch (Exception e) {
			if (sqlSession != null) {
				// On failure the session is rolled back before finally closes it.
				sqlSession.rollback(true);
			}
			if (isServiceExcp) {
				throw se;
			} else {
				throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
						e.getMessage());
			}
		} finally {
			if (sqlSession != null) {
				sqlSession.close();
			}
		}
	}
	
	
	public static List<FoodCategoryModel> queryList(FoodCategoryModel model) throws ServiceException {
		SqlSession sqlSession = null;
		try {
			//获取SQLSession
			sqlSession = SqlSessionUtil.getSessionFactory().openSession();
			FoodCategoryMapper mapper = sqlSession
					.getMapper(FoodCategoryMapper.class);
			List<FoodCategoryModel> list = mapper.queryList(model);
			sqlSession.commit();
			// A null mapper result becomes an empty list, so callers can iterate without a null
			// check.
			return list==null?new ArrayList<FoodCategoryModel>():list;
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
					e.getMessage());
		} finally {
			if (sqlSession != null) {
				sqlSession.close();
			}
		}
	}
	/**
	 * 通过id查询model
	 * 
	 */
	public static FoodCategoryModel queryById(String id) throws ServiceException {
		SqlSession sqlSession = null;
		try {
			//获取SQLSession
			sqlSession = SqlSessionUtil.getSessionFactory().openSession();
			FoodCategoryMapper mapper = sqlSession
					.getMapper(FoodCategoryMapper.class);
			FoodCategoryModel model = mapper.queryById(id);
			sqlSession.commit();
			// The mapper's single result is returned unchanged; unlike queryList there is no empty
			// default, so callers get null when no row matches.
			return model;
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
					e.getMessage());
		} finally {
			if (sqlSession != null) {
				sqlSession.close();
			}
		}
	}
}
