/*
 * Reads and writes withdrawal records and works out how much a shop can withdraw. Order totals
 * come from the food-order mapper when the type is "0" and from the shop-order mapper otherwise.
 * Each method opens its own SqlSession from SqlSessionUtil, runs its mapper calls in that one
 * session and closes it in finally, so the methods share no state. Any exception is rethrown as a
 * ServiceException with CONNECT_DB_FAIL and the original message. The available-amount methods
 * subtract the summed withdrawal applications for the same shop and type from the order total.
 */
package com.evlavik.dao.withdraw;

import com.evlavik.common.Constant;
import com.evlavik.common.SqlSessionUtil;
import com.evlavik.common.SysCode;
import com.evlavik.data.foodOrder.FoodOrdersMapper;
import com.evlavik.data.shopOrder.ShopOrdersMapper;
import com.evlavik.data.withdraw.WithdrawMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.FoodOrdersModel;
import com.evlavik.model.db.ShopOrderModel;
import com.evlavik.model.db.WithdrawModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.withdraw.WithdrawApplyRequestObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.ibatis.session.SqlSession;

//提现记录
public class WithdrawDao {
	/**
	 * 插入一条提现记录
	 * @param param
	 * @return
	 * @throws ServiceException 
	 */
	public static int insert(WithdrawModel param) throws ServiceException {

		SqlSession session = null;
		int	record = 0;
		
		try {
			// A MyBatis session from openSession() without arguments does not auto-commit, so the
			// commit below is what keeps the insert; closing without it would roll the insert
			// back.
			session = SqlSessionUtil.getSessionFactory().openSession();
			WithdrawMapper ordermapper = (WithdrawMapper) session
					.getMapper(WithdrawMapper.class);
			record = ordermapper.add(param);
			session.commit(true);	// 提交-添加提现记录
		} catch (Exception e) {
			// Every failure, including mapper or SQL errors and not only connection problems, is
			// reported as CONNECT_DB_FAIL.
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,e.getMessage());
		} finally {
			if (session != null) {
				session.close();
			}
		}
	
		return record;
	}
	
	
	/**
	 * 获取可以提现的金额
	 * @param param
	 * @return
	 * @throws ServiceException 
	 */
	public static float queryTotalMoney(WithdrawApplyRequestObject param) throws ServiceException {

		SqlSession session = null;
		// Returned as 0 when no total row comes back for the shop.
		float	record = 0;
		
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			ShopOrdersMapper ordermapper = (ShopOrdersMapper) session.getMapper(ShopOrdersMapper.class);
			FoodOrdersMapper foodmapper = (FoodOrdersMapper) session.getMapper(FoodOrdersMapper.class);
			// Type and shop id come from the nested request param; StringUtils.equals is
			// null-safe, so a null type falls through to the shop-order branch.
			if(StringUtils.equals(param.getParam().getType(), "0")) {//外卖
				FoodOrdersModel queryfood = new FoodOrdersModel();
				queryfood.setShop_id(param.getParam().getShopid());
				FoodOrdersModel food= foodmapper.queryTotalMoney(queryfood);
				if(food!=null) {
					// Only the order total is returned here; withdrawals already applied are not
					// subtracted, unlike in queryFoodTotalMoney.
					record = Constant.formatFloat2Num(food.getTotal_price());
				}
			}else {
				ShopOrderModel queryfood = new ShopOrderModel();
				queryfood.setShop_id(param.getParam().getShopid());
				ShopOrderModel shop= ordermapper.queryTotalMoney(queryfood);
				if(shop!=null) {
					record = Constant.formatFloat2Num(shop.getGoods_total());
				}
			}
			
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,e.getMessage());
		} finally {
			if (session != null) {
				session.close();
			}
		}
	
		return record;
	}

	
	/**
	 * Runs in its own session, separate from queryByList, so a count and a list page are read in
	 * different sessions.
	 */
	public static int countByList(WithdrawModel param) throws ServiceException {

		SqlSession session = null;
		int	record = 0;
		
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			WithdrawMapper ordermapper = (WithdrawMapper) session
					.getMapper(WithdrawMapper.class);
			record = ordermapper.queryByCount(param);
			session.commit(true);	
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,e.getMessage());
		} finally {
			if (session != null) {
				session.close();
			}
		}
	
		return record;
	}


	/**
	 * Builds one result map: totalMoney is the shop's order total for the type, totalApplyMoney is
	 * the summed applications for the filter, and list holds the matching records; all three reads
	 * share one session.
	 */
	public static Map<String, Object> queryByList(WithdrawModel param) throws ServiceException {
		
		SqlSession session = null;
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			// Rewrites the page value on the caller's own pagination object, using
			// SysCode.getPager on the page and row count, before any query runs; the list query
			// sees the new value and the caller's object stays changed.
			param.getPagination().setPage(SysCode.getPager(param.getPagination().getPage(),
											param.getPagination().getRows()));			
			session = SqlSessionUtil.getSessionFactory().openSession();
			WithdrawMapper ordermapper = (WithdrawMapper) session.getMapper(WithdrawMapper.class);
			ShopOrdersMapper shopmapper = (ShopOrdersMapper) session.getMapper(ShopOrdersMapper.class);
			FoodOrdersMapper foodmapper = (FoodOrdersMapper) session.getMapper(FoodOrdersMapper.class);
			Float totalMoney = null;
			// Here type and shop id are read directly from the WithdrawModel, not from a nested
			// param as in queryTotalMoney.
			if(StringUtils.equals(param.getType(), "0")) {//外卖
				FoodOrdersModel queryfood = new FoodOrdersModel();
				queryfood.setShop_id(param.getShopid());
				FoodOrdersModel food= foodmapper.queryTotalMoney(queryfood);
				if(food!=null) {
					totalMoney = Constant.formatFloat2Num(food.getTotal_price());
				}
			}else {
				ShopOrderModel queryfood = new ShopOrderModel();
				queryfood.setShop_id(param.getShopid());
				ShopOrderModel shop= shopmapper.queryTotalMoney(queryfood);
				if(shop!=null) {
					totalMoney = Constant.formatFloat2Num(shop.getGoods_total());
				}
			}
			
			// Without a total row the value is still null, so it is set to 0 and the map gets a
			// number.
			if(totalMoney==null) totalMoney = 0f;
			Float totalApplyMoney = ordermapper.queryTotalApplyMoney(param);
			
			List<WithdrawModel> record = ordermapper.queryByList(param);
			map.put("totalMoney", totalMoney);
			map.put("totalApplyMoney",Constant.formatFloat2Num(totalApplyMoney));
			map.put("list", record);
			session.commit(true);	
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,e.getMessage());
		} finally {
			if (session != null) {
				session.close();
			}
		}
	
		return map;
	}
	/**
	 * 获取外卖可以提现的金额
	 * @param model
	 * @return
	 * @throws ServiceException 
	 */
	public static float queryFoodTotalMoney(FoodOrdersModel model) throws ServiceException {
		
		SqlSession session = null;
		float	record = 0;
		
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			FoodOrdersMapper foodmapper = (FoodOrdersMapper)session.getMapper(FoodOrdersMapper.class);
			WithdrawMapper ordermapper = (WithdrawMapper) session.getMapper(WithdrawMapper.class);
			// The caller's model is the filter for the order total, and its shop id also keys the
			// withdrawal sum, with the type fixed to "0" for food orders.
			FoodOrdersModel food= foodmapper.queryTotalMoney(model);
			if(food!=null) {
				float totalMoney = Constant.formatFloat2Num(food.getTotal_price());
				WithdrawModel wmodel = new WithdrawModel();
				wmodel.setShopid(model.getShop_id());
				wmodel.setType("0");
				Float withdrawMoney = ordermapper.queryTotalApplyMoney(wmodel);
				float withdraw = Constant.formatFloat2Num(withdrawMoney);
				// Example: an order total of 120 and applications of 50 give 70. The difference is
				// not clamped, so applications above the total give a negative result. With no
				// total row, applications are not queried and 0 is returned.
				record = totalMoney - withdraw;
			}
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,e.getMessage());
		} finally {
			if (session != null) {
				session.close();
			}
		}
		
		return record;
	}
	/**
	 * 获取商城可以提现的金额
	 * @param model
	 * @return
	 * @throws ServiceException 
	 */
	public static float queryShopTotalMoney(ShopOrderModel model) throws ServiceException {
		
		SqlSession session = null;
		float	record = 0;
		
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			ShopOrdersMapper shopmapper = (ShopOrdersMapper)session.getMapper(ShopOrdersMapper.class);
			WithdrawMapper ordermapper = (WithdrawMapper) session.getMapper(WithdrawMapper.class);
			ShopOrderModel food= shopmapper.queryTotalMoney(model);
			if(food!=null) {
				float totalMoney = Constant.formatFloat2Num(food.getGoods_total());
				WithdrawModel wmodel = new WithdrawModel();
				wmodel.setShopid(model.getShop_id());
				wmodel.setType("1");
				Float withdrawMoney = ordermapper.queryTotalApplyMoney(wmodel);
				float withdraw = Constant.formatFloat2Num(withdrawMoney);
				// Same subtraction as queryFoodTotalMoney, with goods_total as the order total and
				// type "1" for the applications.
				record = totalMoney - withdraw;
			}
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,e.getMessage());
		} finally {
			if (session != null) {
				session.close();
			}
		}
		
		return record;
	}
}
