/*
 * Reads and edits takeaway goods. edit updates the goods row and, in the same session, rebuilds
 * its category links through TypeCheckMapper, committing or rolling back both together. The list
 * and count queries are separate read sessions used for paging.
 */
package com.evlavik.dao.food;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.common.SysCode;
import com.evlavik.data.food.FoodGoodsMapper;
import com.evlavik.data.typeCheck.TypeCheckMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.FoodGoodsModel;
import com.evlavik.model.db.TypeCheckModel;
import com.evlavik.model.errorCode.AppErrorCode;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

/**
 * 外卖商品DAO（外卖商品存于商城商品表，菜品分类为flag "1"的类型记录）
 */
public class FoodGoodsDao {

	/**
	 * 通过id查询商品，不存在时返回null
	 */
	public static FoodGoodsModel queryById(String id) throws ServiceException {
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			FoodGoodsMapper mapper = session.getMapper(FoodGoodsMapper.class);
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
	 * 修改商品；typeList非空时替换商品的分类记录。返回修改的商品条数
	 */
	public static int edit(FoodGoodsModel model) throws ServiceException {
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			FoodGoodsMapper mapper = session.getMapper(FoodGoodsMapper.class);
			TypeCheckMapper typeMapper = session.getMapper(TypeCheckMapper.class);
			// The returned count gates the category rebuild below, so an id that matches no goods
			// leaves its links untouched.
			int record = mapper.updateBySelective(model);
			List<TypeCheckModel> typelist = model.getTypeList();
			// A null or empty typeList keeps the existing links; to change them the caller must
			// send the complete new set, because every old link is deleted first.
			if (record > 0 && typelist != null && typelist.size() > 0) {
				typeMapper.deleteImgs(model.getId());
				List<TypeCheckModel> list = new ArrayList<TypeCheckModel>();
				for (TypeCheckModel s : typelist) {
					TypeCheckModel info = new TypeCheckModel();
					// Each link gets a fresh random UUID as its id, and only objecttypeid is taken
					// from the caller's entries; their other fields are ignored.
					info.setTypeid(UUID.randomUUID().toString());
					info.setObjecttypeid(s.getObjecttypeid());
					info.setObjectid(model.getId());
					// Every rebuilt link is written with flag "1", whatever flag the caller's
					// entries carried.
					info.setFlag("1");
					list.add(info);
				}
				typeMapper.addBatch(list);
			}
			// One forced commit covers the goods update, the delete and the batch insert; an
			// exception in any of these steps goes to the rollback instead.
			session.commit(true);
			return record;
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
	}

	/**
	 * 分页查询商品列表（页码在调用方的分页对象上被换算为起始行）
	 */
	public static List<FoodGoodsModel> queryByList(FoodGoodsModel model) throws ServiceException {
		SqlSession session = null;
		try {
			// The page is rewritten on the caller's pagination object before the session opens; a
			// null pagination is reported as CONNECT_DB_FAIL.
			model.getPagination().setPage(SysCode.getPager(model.getPagination().getPage(), model.getPagination().getRows()));
			session = SqlSessionUtil.getSessionFactory().openSession();
			FoodGoodsMapper mapper = session.getMapper(FoodGoodsMapper.class);
			return mapper.queryByList(model);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
	}

	/**
	 * 查询商品条数
	 */
	public static int queryByCount(FoodGoodsModel model) throws ServiceException {
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			FoodGoodsMapper mapper = session.getMapper(FoodGoodsMapper.class);
			return mapper.queryByCount(model);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
	}
}
