/*
 * Manages member delivery addresses. add and update may run a second statement, updateDefault, in
 * the same session and commit both together, so an address is made default in the same transaction
 * as its insert or edit. Reads and delete each make one mapper call.
 */
package com.evlavik.dao.memberaddr;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.data.memberaddr.AddrMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.AddrModel;
import com.evlavik.model.errorCode.AppErrorCode;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

/**
 * 会员配送地址DAO
 */
public class AddrDao {

	/**
	 * 新增地址；isdefault为1时同时设为该会员唯一的默认地址
	 *
	 * @return 成功条数
	 */
	public static int add(AddrModel model) throws ServiceException {
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			AddrMapper mapper = session.getMapper(AddrMapper.class);
			int record = mapper.add(model);
			// The default is set only after the insert reported a row, and only for the exact
			// string "1"; any other value, including null, leaves the defaults unchanged.
			if (record > 0 && StringUtils.equals(model.getIsdefault(), "1")) {
				mapper.updateDefault(model);
			}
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
	 * 通过id查询地址，不存在时返回null
	 */
	public static AddrModel queryById(String id) throws ServiceException {
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			AddrMapper mapper = session.getMapper(AddrMapper.class);
			return mapper.queryById(id);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
	}

	/**
	 * 会员的地址列表（member_id），默认地址在前
	 */
	public static List<AddrModel> queryList(AddrModel model) throws ServiceException {
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			AddrMapper mapper = session.getMapper(AddrMapper.class);
			return mapper.queryList(model);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
	}

	/**
	 * 修改地址：name不为空时改地址内容，isdefault为1时设为默认（需id和member_id）
	 *
	 * @return 修改条数
	 */
	public static int update(AddrModel model) throws ServiceException {
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			AddrMapper mapper = session.getMapper(AddrMapper.class);
			int record = 0;
			// A null name skips the content update entirely, which lets a caller change only the
			// default flag.
			if (model.getName() != null) {
				record = mapper.updateBySelective(model);
			}
			if (StringUtils.equals(model.getIsdefault(), "1")) {
				// Any positive count from updateDefault is reduced to 1 and combined with max.
				// Editing the name (1 row) and setting the default gives max(1, 1) = 1. A name
				// update that matched nothing followed by a successful default change gives max(0,
				// 1) = 1. With a null name and isdefault "0", neither statement runs and 0 is
				// returned.
				record = Math.max(record, mapper.updateDefault(model) > 0 ? 1 : 0);
			}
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
	 * 根据id删除地址
	 *
	 * @return 删除条数
	 */
	public static int delete(String id) throws ServiceException {
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			AddrMapper mapper = session.getMapper(AddrMapper.class);
			// Only the id is passed to the mapper, so the member is not part of the match here.
			int record = mapper.delete(id);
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
