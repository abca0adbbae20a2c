/*
 * Lists and counts the packets already claimed from one batch, with one short-lived MyBatis
 * session per call. Neither method writes, so no commit is made. Every exception, whether from
 * SQL, mapping or a null argument, surfaces only as CONNECT_DB_FAIL.
 */
package com.evlavik.dao.redPacket;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.common.SysCode;
import com.evlavik.data.redPacket.RedPacketMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.RedPacketInfoModel;
import com.evlavik.model.errorCode.AppErrorCode;

import java.util.List;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

/**
 * 红包明细（已领取的红包）
 */
public class RedPacketInfoDao {

	/**
	 * 分页查询该批红包中已领取的红包；页码在调用方的pagination上就地换成起始行
	 */
	public static List<RedPacketInfoModel> queryByList(RedPacketInfoModel model) throws ServiceException {
		List<RedPacketInfoModel> list = null;
		SqlSession session = null;
		try {
			// The page field is overwritten in place. A caller that reads
			// model.getPagination().getPage() afterwards gets the start row, not the page number
			// it sent.
			model.getPagination().setPage(SysCode.getPager(model.getPagination().getPage(), model.getPagination().getRows()));
			session = SqlSessionUtil.getSessionFactory().openSession();
			RedPacketMapper mapper = session.getMapper(RedPacketMapper.class);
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
	 * 查询该批红包中已领取的红包数
	 */
	public static int queryByCount(RedPacketInfoModel model) throws ServiceException {
		int count = 0;
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			RedPacketMapper mapper = session.getMapper(RedPacketMapper.class);
			// The count shares the list's filters but leaves the page untouched, which keeps the
			// total independent of the requested page.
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
