package com.evlavik.dao.shequService;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.data.shequService.ShequServiceMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.CommunityServiceModel;
import com.evlavik.model.errorCode.AppErrorCode;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

/**
 * 社区服务DAO
 */
public class ShequServiceDao {

	/**
	 * 根据id查询社区服务，不存在时返回null。
	 * CommunityServiceModel has no properties yet, so only the existence of the row is returned.
	 */
	public static CommunityServiceModel queryById(String id) throws ServiceException {
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			ShequServiceMapper mapper = session.getMapper(ShequServiceMapper.class);
			return mapper.queryCountById(id) > 0 ? new CommunityServiceModel() : null;
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
	}
}
