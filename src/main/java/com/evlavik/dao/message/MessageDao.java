/*
 * Records SMS messages and supports captcha checks. insertMessage stores a sent message, the two
 * queries look up the latest send time or record for a phone and captcha, and updateStatus marks a
 * message as used. Writes use a forced commit and an explicit rollback, while reads only close the
 * session. Every failure becomes a ServiceException with CONNECT_DB_FAIL.
 */
package com.evlavik.dao.message;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.data.sysMessage.SysMessageMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.SysMessageModel;
import com.evlavik.model.errorCode.AppErrorCode;

import java.util.UUID;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

/**
 * 短信与验证码记录
 */
public class MessageDao {

	/**
	 * 查询该手机号该验证码最近一次的发送时间（yyyy-MM-dd HH:mm:ss），没有时返回null
	 */
	public static String getSendDateByCaptcha(String captcha, String phone) throws ServiceException {
		String sendDate = null;
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			SysMessageMapper mapper = session.getMapper(SysMessageMapper.class);
			// The filter is built from the two arguments so callers need not construct a model;
			// only captcha and phone are set on it.
			SysMessageModel model = new SysMessageModel();
			model.setCaptcha(captcha);
			model.setPhone(phone);
			sendDate = mapper.getSendDateByCaptcha(model);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
		return sendDate;
	}

	/**
	 * 通过手机号和验证码查询最近一条短信记录，没有时返回null
	 */
	public static SysMessageModel queryMessage(SysMessageModel model) throws ServiceException {
		SysMessageModel record = null;
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			SysMessageMapper mapper = session.getMapper(SysMessageMapper.class);
			record = mapper.queryMessage(model);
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
	 * 将该手机号该验证码的短信置为已使用（status 1）
	 */
	public static int updateStatus(SysMessageModel model) throws ServiceException {
		int flag = 0;
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			SysMessageMapper mapper = session.getMapper(SysMessageMapper.class);
			flag = mapper.updateStatus(model);
			// A count of 0 means no message matched that phone and captcha; it is still committed
			// and returned, not thrown.
			session.commit(true);
		} catch (Exception e) {
			if (session != null) {
				session.rollback(true);
			}
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
		return flag;
	}

	/**
	 * 保存一条短信记录；未给id时生成一个
	 */
	public static int insertMessage(SysMessageModel model) throws ServiceException {
		int flag = 0;
		SqlSession session = null;
		try {
			// The id is set on the caller's model before the insert, so the caller can read the
			// generated id afterwards, and an id that is already present is kept.
			if (model.getId() == null) {
				model.setId(UUID.randomUUID().toString());
			}
			session = SqlSessionUtil.getSessionFactory().openSession();
			SysMessageMapper mapper = session.getMapper(SysMessageMapper.class);
			flag = mapper.insertMessage(model);
			session.commit(true);
		} catch (Exception e) {
			if (session != null) {
				session.rollback(true);
			}
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
		return flag;
	}
}
