/*
 * Reads app version rows through AppVersionMapper in a MyBatis session that is opened for each
 * call and always closed in finally.
 */
package com.evlavik.dao.appVersion;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.data.appVersion.AppVersionMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.AppVersionModel;
import com.evlavik.model.errorCode.AppErrorCode;

import java.util.List;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

/**
 * 客户端版本信息
 */
public class AppVersionDao {

	/**
	 * 查询各平台的版本信息，由调用方按平台取最高版本
	 */
	public static List<AppVersionModel> selectLatestVersion() throws ServiceException {
		List<AppVersionModel> list = null;
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			AppVersionMapper mapper = session.getMapper(AppVersionMapper.class);
			list = mapper.selectLatestVersion();
		} catch (Exception e) {
			// Every failure surfaces as CONNECT_DB_FAIL with the full stack trace text, including
			// a mapping or SQL error and not only a lost connection.
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
		// Nothing is written, so there is no commit, and the list is passed on exactly as the
		// mapper returned it.
		return list;
	}
}
