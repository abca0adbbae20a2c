package com.evlavik.dao.collects;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.data.collects.CollectsMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.CollectsModel;
import com.evlavik.model.errorCode.AppErrorCode;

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
}
