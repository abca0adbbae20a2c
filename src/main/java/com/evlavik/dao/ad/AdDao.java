/*
 * Runs the ad query through MyBatis. Each call opens its own session, runs the mapper and closes
 * the session in finally. Any failure, including building the session factory, becomes a
 * CONNECT_DB_FAIL carrying the full stack trace.
 */
package com.evlavik.dao.ad;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.data.ad.AdMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.AdModel;
import com.evlavik.model.errorCode.AppErrorCode;

import java.util.List;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

/**
 * 广告
 */
public class AdDao {

	/**
	 * 按位置和城市查询广告
	 */
	public static List<AdModel> queryList(AdModel model) throws ServiceException {
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			AdMapper mapper = session.getMapper(AdMapper.class);
			// The query only reads, so the session is closed without a commit.
			return mapper.queryList(model);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			// session is still null when building the factory or opening the session failed, so
			// there is nothing to close.
			if (session != null) {
				session.close();
			}
		}
	}
}
