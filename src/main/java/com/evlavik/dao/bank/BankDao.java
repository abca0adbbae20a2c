package com.evlavik.dao.bank;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.data.bank.BankMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.BankModel;
import com.evlavik.model.errorCode.AppErrorCode;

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
}
