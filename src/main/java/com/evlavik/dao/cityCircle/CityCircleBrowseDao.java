/*
 * Keeps a browse counter for each post. A caller looks the record up by circle id, inserts one
 * when the lookup returns null, and otherwise writes back an updated count. Each call runs in its
 * own session, so the read and the later write are separate transactions, and the stored count is
 * whatever the caller computed from its read.
 */
package com.evlavik.dao.cityCircle;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.data.cityCircle.CityCircleBrowseMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.CityCircleBrowseModel;
import com.evlavik.model.errorCode.AppErrorCode;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

/**
 * 城市圈浏览数DAO
 */
public class CityCircleBrowseDao {

	/**
	 * 根据帖子id查询浏览记录，无记录时返回null
	 */
	public static CityCircleBrowseModel queryByCircleId(String circleId) throws ServiceException {
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			CityCircleBrowseMapper mapper = session.getMapper(CityCircleBrowseMapper.class);
			return mapper.queryByCircleId(circleId);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
	}

	/**
	 * 新增浏览记录
	 *
	 * @return 成功条数
	 */
	public static int add(CityCircleBrowseModel model) throws ServiceException {
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			CityCircleBrowseMapper mapper = session.getMapper(CityCircleBrowseMapper.class);
			int record = mapper.add(model);
			// The session is not auto-commit, so this commit is required; without it the insert is
			// dropped when the session closes.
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
	 * 根据id修改浏览数（写入给定的值）
	 *
	 * @return 成功条数
	 */
	public static int update(CityCircleBrowseModel model) throws ServiceException {
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			CityCircleBrowseMapper mapper = session.getMapper(CityCircleBrowseMapper.class);
			// The model's value replaces the stored count rather than adding to it, so a caller
			// that read 5 and passes 6 stores 6.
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
}
