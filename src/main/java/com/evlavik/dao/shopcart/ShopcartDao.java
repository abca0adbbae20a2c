/*
 * Cart operations for members: lookup by id, per-shop listing, adding goods, changing quantities,
 * and deleting one row or a member's whole cart. Writes commit on the same session that made them.
 * Only add() runs two statements, and it commits them as one unit. Every failure becomes
 * CONNECT_DB_FAIL.
 */
package com.evlavik.dao.shopcart;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.data.shopcart.ShopcartMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.ShopCartModel;
import com.evlavik.model.errorCode.AppErrorCode;

import java.util.List;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

/**
 * 购物车DAO
 */
public class ShopcartDao {

	/**
	 * 通过id查询购物车记录，不存在时返回null
	 */
	public static ShopCartModel queryById(String id) throws ServiceException {
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			ShopcartMapper mapper = session.getMapper(ShopcartMapper.class);
			// Returns null for an unknown id and needs no commit because nothing is written.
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
	 * 根据id删除购物车记录
	 *
	 * @return 删除条数
	 */
	public static int delete(String id) throws ServiceException {
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			ShopcartMapper mapper = session.getMapper(ShopcartMapper.class);
			int record = mapper.delete(id);
			// Without this commit, close() would roll back the delete even though the count was
			// already taken.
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
	 * 查询购物车：每个店铺一条，其商品在childList中
	 */
	public static List<ShopCartModel> queryList(ShopCartModel model) throws ServiceException {
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			ShopcartMapper mapper = session.getMapper(ShopcartMapper.class);
			// The grouping into one entry per shop with goods under childList comes from the
			// mapper's result mapping, not from this method.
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
	 * 加入购物车：会员已有该商品时加数量，否则新增一条（需id, member_id, shop_id, goods_id, pay_num, price）
	 *
	 * @return 成功条数
	 */
	public static int add(ShopCartModel model) throws ServiceException {
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			ShopcartMapper mapper = session.getMapper(ShopcartMapper.class);
			// The delta holds only member_id, goods_id and pay_num, so the update is keyed by
			// member and goods rather than by the new row's id. Other fields of model are not
			// copied into it.
			ShopCartModel delta = new ShopCartModel();
			delta.setMember_id(model.getMember_id());
			delta.setGoods_id(model.getGoods_id());
			delta.setPay_num(model.getPay_num());
			int record = mapper.updateNum(delta);
			// Zero updated rows means the member has no row for this goods, so the full model is
			// inserted. If the member already has a row with 2 and pay_num is 3, the update
			// returns 1 and no insert happens.
			if (record < 1) {
				record = mapper.add(model);
			}
			// One commit covers whichever statement ran. If the insert throws, neither change is
			// committed and close() discards the session's work.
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
	 * 按id增减数量（pay_num可为负），减后不足1时不改
	 *
	 * @return 修改条数
	 */
	public static int updateNum(ShopCartModel model) throws ServiceException {
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			ShopcartMapper mapper = session.getMapper(ShopcartMapper.class);
			// A result of 0 can mean an unknown id as well as a refused decrease, and callers see
			// only the count.
			int record = mapper.updateNum(model);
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
	 * 清空会员的购物车
	 *
	 * @return 删除条数
	 */
	public static int deleteByMemberId(String memberId) throws ServiceException {
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			ShopcartMapper mapper = session.getMapper(ShopcartMapper.class);
			// Returns 0 for a member with an empty cart, which is a normal result, not an error.
			int record = mapper.deleteByMemberId(memberId);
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
