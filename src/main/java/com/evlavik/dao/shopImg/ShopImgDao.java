/*
 * Adds, deletes and lists the images attached to an object id. Each call uses its own session. The
 * two write methods commit before returning, while the read does not. A write that throws is never
 * committed, and closing the session discards it.
 */
package com.evlavik.dao.shopImg;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.data.shopImg.SysImgMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.SysImg;
import com.evlavik.model.errorCode.AppErrorCode;

import java.util.List;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

/**
 * 店铺相册DAO（图片存于sys_img，object_id为店铺id）
 */
public class ShopImgDao {

	/**
	 * 批量添加图片，返回添加条数
	 */
	public static int addBatch(List<SysImg> list) throws ServiceException {
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			int record = session.getMapper(SysImgMapper.class).addBatch(list);
			// openSession() is not auto-commit. Without this commit, close() in finally would
			// throw the inserted rows away, yet the count would still be returned.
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
	 * 删除对象的指定图片，返回删除条数
	 */
	public static int deleteByIds(String objectId, List<String> ids) throws ServiceException {
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			// The returned count can be smaller than ids.size() when some ids match no row for
			// this object, so callers should not treat a shortfall as an exception.
			int record = session.getMapper(SysImgMapper.class).deleteByIds(objectId, ids);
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
	 * 查询对象的图片
	 */
	public static List<SysImg> queryByObjectId(String objectId) throws ServiceException {
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			// Read-only, so there is no commit. An object with no images gives whatever the mapper
			// returns for zero rows, normally an empty list.
			return session.getMapper(SysImgMapper.class).queryByObjectId(objectId);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
	}
}
