package com.evlavik.dao.cityService;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.data.cityService.CityServiceMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.TemplateKeyComValModel;
import com.evlavik.model.errorCode.AppErrorCode;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

/**
 * 同城服务DAO
 */
public class CityServiceDao {

	/**
	 * 根据发布记录id查询服务记录，不存在时返回null。
	 * TemplateKeyComValModel has no properties yet, so only the existence of the row is returned.
	 */
	public static TemplateKeyComValModel queryTemplateByRowId(String rowId) throws ServiceException {
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			CityServiceMapper mapper = session.getMapper(CityServiceMapper.class);
			return mapper.queryCountByRowId(rowId) > 0 ? new TemplateKeyComValModel() : null;
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
	}
}
