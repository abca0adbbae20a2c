/*
 * Provides static reads and writes of member bank cards. Each method opens its own MyBatis session
 * from SqlSessionUtil, makes one BankMapper call and closes the session in finally, so no state is
 * shared between calls. Writes commit before returning the affected row count, which makes every
 * method its own transaction. Any exception is rethrown as a ServiceException carrying
 * CONNECT_DB_FAIL and the full stack trace.
 */
package com.evlavik.dao.bank;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.data.bank.BankMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.BankModel;
import com.evlavik.model.errorCode.AppErrorCode;

import java.util.List;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

/**
 * 会员银行卡
 */
public class BankDao {

	/**
	 * 通过卡id和会员id查询银行卡，不存在时返回null
	 */
	public static BankModel queryByModel(BankModel model) throws ServiceException {
		BankModel record = null;
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			BankMapper mapper = session.getMapper(BankMapper.class);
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
	 * 新增银行卡
	 *
	 * @return 成功条数
	 */
	public static int add(BankModel model) throws ServiceException {
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			BankMapper mapper = session.getMapper(BankMapper.class);
			int record = mapper.add(model);
			// The session is opened without auto-commit, so this commit is what makes the insert
			// persist; if anything throws first, nothing is committed before the session closes.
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
	 * 修改会员的银行卡（id, memberid），只改非空字段
	 *
	 * @return 修改条数
	 */
	public static int update(BankModel model) throws ServiceException {
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			BankMapper mapper = session.getMapper(BankMapper.class);
			// A count of 0 comes back normally rather than as an exception, so the caller decides
			// what a card that matched nothing means.
			int record = mapper.updateBySelective(model);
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
	 * 删除会员的银行卡（id, memberid）
	 *
	 * @return 删除条数
	 */
	public static int delete(BankModel model) throws ServiceException {
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			BankMapper mapper = session.getMapper(BankMapper.class);
			// As with update, a count of 0 means nothing matched and is returned, not thrown.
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
	 * 会员的银行卡列表（memberid）
	 */
	public static List<BankModel> queryList(BankModel model) throws ServiceException {
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			BankMapper mapper = session.getMapper(BankMapper.class);
			// The result is returned from inside try, and the finally block still closes the
			// session after the mapper has produced the list.
			return mapper.queryList(model);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
	}
}
