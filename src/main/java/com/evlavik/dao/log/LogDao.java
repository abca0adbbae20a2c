/*
 * Inserts one log row in its own MyBatis session, commits it and returns the mapper's insert
 * count.
 */
package com.evlavik.dao.log;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.data.log.LogMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.LogModel;
import com.evlavik.model.errorCode.AppErrorCode;

import java.io.IOException;

import org.apache.ibatis.session.SqlSession;

public class LogDao {
	
	/**
	 * 日志表
	 * @param logModel
	 * @throws ServiceException
	 */
	public static int insertLogInfo(LogModel logModel)throws ServiceException {
		SqlSession session = null;
		// Only an IOException is wrapped as CONNECT_DB_FAIL. Any other exception leaves unwrapped
		// and uncommitted, and finally still closes the session.
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			LogMapper logMapper = session.getMapper(LogMapper.class);
			int flag = logMapper.insertLogInfo(logModel);
			session.commit();
			return flag;
		} catch (IOException e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,e.getMessage());
		}finally {
			if(session !=null){
				session.close();
			}
		}
	}
}
