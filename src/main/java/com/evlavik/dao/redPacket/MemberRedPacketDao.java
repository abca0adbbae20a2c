/*
 * Reads a member's red packet records one page at a time and counts them. Each call opens its own
 * MyBatis session and closes it in finally. Any failure, including a null model or pagination, is
 * rethrown as ServiceException CONNECT_DB_FAIL carrying the full stack trace.
 */
package com.evlavik.dao.redPacket;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.common.SysCode;
import com.evlavik.data.redPacket.MemberRedPacketMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.MemberRedPacket;
import com.evlavik.model.errorCode.AppErrorCode;

import java.util.List;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

/**
 * 会员红包收支记录
 */
public class MemberRedPacketDao {

	/**
	 * 分页查询会员红包记录；页码在调用方的pagination上就地换成起始行
	 */
	public static List<MemberRedPacket> queryByList(MemberRedPacket model) throws ServiceException {
		List<MemberRedPacket> list = null;
		SqlSession session = null;
		try {
			// This runs before the session opens, so a null pagination fails without touching the
			// database. The model keeps the converted value, so reusing it for another page means
			// setting the page number again first.
			model.getPagination().setPage(SysCode.getPager(model.getPagination().getPage(), model.getPagination().getRows()));
			session = SqlSessionUtil.getSessionFactory().openSession();
			MemberRedPacketMapper mapper = session.getMapper(MemberRedPacketMapper.class);
			list = mapper.queryByList(model);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
		return list;
	}

	/**
	 * 查询会员红包记录总数
	 */
	public static int queryByCount(MemberRedPacket model) throws ServiceException {
		int count = 0;
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			MemberRedPacketMapper mapper = session.getMapper(MemberRedPacketMapper.class);
			// queryByCount never converts pagination, so it can run before or after queryByList on
			// the same model.
			count = mapper.queryByCount(model);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
		return count;
	}
}
