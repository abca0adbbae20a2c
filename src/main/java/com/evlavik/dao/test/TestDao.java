/*
 * Static database operations for shop orders, each opening its own MyBatis session, committing on
 * success and closing the session in finally. confrimOrder marks an order state "3", splits its
 * goods total through the shop's ShopMoneyPool, writes the pool share and queues the order id in
 * ShopOrderQueue. returnMoney later reads the head of that queue and credits that order's member a
 * red packet out of the shop pool. Domain failures are thrown as their own ServiceException, while
 * any other error rolls back and becomes CONNECT_DB_FAIL.
 */
package com.evlavik.dao.test;

import com.evlavik.common.Constant;
import com.evlavik.common.SqlSessionUtil;
import com.evlavik.data.shop.ShopMapper;
import com.evlavik.data.shopOrder.ShopOrdersMapper;
import com.evlavik.data.userInfo.UserMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.IntegralrecordModel;
import com.evlavik.model.db.ShopOrderModel;
import com.evlavik.model.db.ShoppingShopInfoModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

public class TestDao {
	/**
	 * Returns 1 after committing, otherwise throws: an unknown order gives ORDER_EDIT_NOT_EXIST
	 * and an unknown shop gives SHOP_NOT_EXISTS.
	 */
	public static int orderDone(String orderid) throws ServiceException{
		SqlSession session = null;
		int record = 0;
		// Holds a domain error so the catch block can rethrow it unchanged instead of wrapping it
		// as CONNECT_DB_FAIL; the other methods use the same pattern.
		ServiceException se = null;;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			ShopOrdersMapper mapper = session.getMapper(ShopOrdersMapper.class);
			ShopMapper shopMapper = session.getMapper(ShopMapper.class);
			ShopOrderModel querymodel = mapper.queryById(orderid);
			if(querymodel == null){
				se = new ServiceException(AppErrorCode.ORDER_EDIT_NOT_EXIST, AppErrorCode.ORDER_EDIT_NOT_EXIST.getErrMsg());
				throw se;
			}
			ShoppingShopInfoModel shop = shopMapper.queryById(querymodel.getShop_id());
			if (shop != null) {
				
				Float poolRate = Constant.formatFloat2Num(shop.getReturnpoolrate());
				Float platRate = Constant.formatFloat2Num(shop.getReturnplatrate());
				
				// 给平台的返利钱
				Float returnPoolMoney = Constant.formatFloat2Num(querymodel.getGoods_total() * platRate);
				
				// With goods_total 100 and returnplatrate 0.05 the amount is 5; a zero or negative
				// product skips this branch.
				if (returnPoolMoney > 0) {
					IntegralrecordModel record2 = new IntegralrecordModel(UUID.randomUUID().toString(),
							returnPoolMoney ,
							"返利给平台", "1",
							"返利给平台", null, IntegralrecordModel.ObjType.RETURN_PLAT.getKey()+"", "2", "1","" + querymodel.getId());
				}

				// 给商家的返利钱
				Float returnShopMoney = Constant.formatFloat2Num(querymodel.getGoods_total() * poolRate);
				// The shop share uses returnpoolrate, so 100 × 0.1 gives 10, and it is the only
				// amount this method writes, through updatePoolMoney.
				if (returnShopMoney > 0) {
					IntegralrecordModel record2 = new IntegralrecordModel(UUID.randomUUID().toString(),
							returnShopMoney,
							"返利给商家现金池", "1", "返利给商家现金池",
							shop.getId(), IntegralrecordModel.ObjType.RETURN_POOL.getKey()+"", "1", "1","" + querymodel.getId());
					
					ShoppingShopInfoModel shop2 = new ShoppingShopInfoModel();
					shop2.setId(shop.getId());
					shop2.setMoneypool(returnShopMoney);
					
					shopMapper.updatePoolMoney(shop2);
				}
				
				// record is set only on the branch where the shop exists, so a normal return
				// always yields 1.
				record = 1;
				session.commit();
	 		} else {
				se = new ServiceException(AppErrorCode.SHOP_NOT_EXISTS, AppErrorCode.SHOP_NOT_EXISTS.getErrMsg());
				throw se;
			}
			
		}catch (Exception e) {
			// The session is null if openSession itself failed; rollback(true) forces the rollback
			// regardless of whether the session saw changes.
			if(session != null){
				session.rollback(true);
			}
			if(se != null){
				throw se;
			}else{
				se = new ServiceException(AppErrorCode.CONNECT_DB_FAIL, e.getMessage());
				throw se;
			}
		} finally {
			if (session != null) {
				session.close();
			}
		}
		
		return record;
	}
	
 	/**
	 * 确认订单
	 * 1。 检测订单状态是否待确认
	 * 2。 修改为待取货
	 * @param orderId
	 * @throws ServiceException
	 */
	public static void confrimOrder(String orderId) throws ServiceException{
		SqlSession session = null;
 		ServiceException se = null;
		try {
		 
			session = SqlSessionUtil.getSessionFactory().openSession();
 			ShopOrdersMapper mapper = session.getMapper(ShopOrdersMapper.class);
			ShopMapper shopMapper = session.getMapper(ShopMapper.class);
 			ShopOrderModel querymodel = mapper.queryById(orderId);
 			if(querymodel == null){
 				se = new ServiceException(AppErrorCode.ORDER_EDIT_NOT_EXIST, AppErrorCode.ORDER_EDIT_NOT_EXIST.getErrMsg());
 				throw se;
 			}
 			// An order already in state "2" or "3" is rejected.
 			if(StringUtils.equals("2", querymodel.getState()) || StringUtils.equals("3", querymodel.getState())){
 				se = new ServiceException(AppErrorCode.ORDER_EDIT_STATUS_ERROR, AppErrorCode.ORDER_EDIT_STATUS_ERROR.getErrMsg());
 				throw se;
 			}
 			
 			/////// 金额返利开始
			String shopId = querymodel.getShop_id();
			ShopMoneyPool shopMoneyPool = ShopMoneyPool.newInstance();
			ShopMoneyPool.MoneyPool moneyPool = shopMoneyPool.get(shopId);
			
			// Without a MoneyPool for the shop the method returns here before any update, so the
			// order keeps its state and is not queued.
			if (moneyPool == null) {
				return ;
			}
 			float goodsTotal = querymodel.getGoods_total();
 			
			// Locking the MoneyPool makes callers holding the same pool object split, write,
			// commit and queue one at a time.
			synchronized (moneyPool) {
 				// Element 0 of the returned array is used as the platform share and element 1 as
 				// the shop pool share.
 				float [] money = moneyPool.addMOney(goodsTotal);
 				float platMoney = money[0];
 				float poolMoney = money[1];
 	 			
 	 			// 修改订单为待取货
 	 			ShopOrderModel order = new ShopOrderModel();
 	 			order.setId(querymodel.getId());
 	 			order.setState("3");
 	 			mapper.updateBySelective(order);
 	 			
 	 			List<IntegralrecordModel> recordList = new ArrayList<IntegralrecordModel>();
 	 			
 	 			Float returnPoolMoney = Constant.formatFloat2Num(platMoney);
 				// Platform records get a null owner and shop records get the shop id; only
 				// positive rounded amounts produce a record.
 				if (returnPoolMoney > 0) {
 					IntegralrecordModel record2 = new IntegralrecordModel(UUID.randomUUID().toString(),
 							returnPoolMoney ,
 							"返利给平台", "1",
 							"返利给平台", null, IntegralrecordModel.ObjType.RETURN_PLAT.getKey()+"", "2", "1","" + querymodel.getId());
 					recordList.add(record2);
 					
 				}

 				// 给商家的返利钱
 				Float returnShopMoney = Constant.formatFloat2Num(poolMoney);
 				if (returnShopMoney > 0) {
 					IntegralrecordModel record2 = new IntegralrecordModel(UUID.randomUUID().toString(),
 							returnShopMoney,
 							"返利给商家奖金池", "1", "返利给商家奖金池",
 							shopId, IntegralrecordModel.ObjType.RETURN_POOL.getKey()+"", "1", "1","" + querymodel.getId());
 					recordList.add(record2);
 					ShoppingShopInfoModel shop2 = new ShoppingShopInfoModel();
 					shop2.setId(shopId);
 					shop2.setMoneypool(poolMoney);
 					
 					shopMapper.updatePoolMoney(shop2);
 				}

 				// Committing before queueing means an order id enters ShopOrderQueue only after
 				// its state change and pool update are stored; if the commit throws, nothing is
 				// queued.
 				session.commit();
 				
 				// Appends at the tail, so returnMoney pays out this shop's orders in the order
 				// they were confirmed.
 				ShopOrderQueue.newInstance().addShopOrder(shopId, orderId);;

 				newReturnMomey(moneyPool, shopId, session);
 			}
 			// 金额返利结束
 			 
 		}catch (Exception e) {
 			if(session != null){
				session.rollback(true);
			}
			if(se != null){
				throw se;
			}else{
				se = new ServiceException(AppErrorCode.CONNECT_DB_FAIL, e.getMessage());
				throw se;
			}
		} finally {
			if (session != null) {
				session.close();
			}
		}
	}
	 
	private static void newReturnMomey(ShopMoneyPool.MoneyPool moneyPool, String shopId, SqlSession session) {
	}

	/**
	 * @param shopid 
	 * @throws ServiceException 
	 */
	public static int returnMoney(String shopid) throws ServiceException {

		// Returns 1 only when one queued order was paid; any unmet condition falls through to 0
		// without a commit.
		SqlSession session = null;
		int record = 0;
		ServiceException se = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			ShopMapper shopMapper = session.getMapper(ShopMapper.class);
			UserMapper userMapper = session.getMapper(UserMapper.class);
			ShopOrdersMapper orderMapper = session.getMapper(ShopOrdersMapper.class);
			
			ShoppingShopInfoModel shop = shopMapper.queryById(shopid);
			if (shop != null) {
 				Float shopMoneyPool = Constant.formatFloat2Num(shop.getMoneypool());
				Float shopMoneyPoolFull = Constant.formatFloat2Num(shop.getMoneyfull());
				Float returnMoneyPool = Constant.formatFloat2Num(shop.getReturnmoney());
				
				// Pays only if the pool exceeds moneyfull, returnmoney is positive and the pool
				// covers it. For example, pool 120, full 100 and return 10 pays 10, while pool 100
				// with full 100 pays nothing.
				if (shopMoneyPool > shopMoneyPoolFull) {
					if (returnMoneyPool > 0) {
						if(shopMoneyPool >= returnMoneyPool) {
							// 修改该商家的订单
 							ShopOrderModel orderModel = null;
 							
 							ShopOrderQueue queue = ShopOrderQueue.newInstance();
 							
							// peek rather than poll: the id stays queued until the database
							// changes commit, so a failure leaves it for the next call.
							String orderId = queue.getShopOrder(shopid);
							
							if (StringUtils.isNotBlank(orderId)) {
								orderModel = orderMapper.queryById(orderId);
							}
							
 							// If the head id is blank or its order is not found, nothing changes
 							// and it stays at the head, so later calls for this shop also return
 							// 0.
 							if(orderModel != null) {
								UserModel user = new UserModel();
								user.setId(orderModel.getMember_id());			
								// The member receives the whole returnmoney amount through
								// updateByRedPacket, whatever the order's own total.
								user.setRed_packet(returnMoneyPool);
								userMapper.updateByRedPacket(user);
								
	 							// 修改商家金额
								ShoppingShopInfoModel shop2 = new ShoppingShopInfoModel();
								shop2.setId(shopid);
								// The payout is passed negated to updatePoolMoney, the same call
								// confrimOrder makes with a positive share.
								shop2.setMoneypool(-returnMoneyPool);
								
								shopMapper.updatePoolMoney(shop2);
								
								// 更新该订单的返利
								ShopOrderModel order = new ShopOrderModel();
								order.setId(orderModel.getId());
								order.setIsreturn("1");
								orderMapper.updateBySelective(order);
								
								session.commit();
	 							record = 1;
								
								// The order is dequeued only after the commit succeeds, which
								// moves this shop's next order to the head.
								queue.removeShopOrder(shopid);
	 							
 							} 
						}
 					}
				} 
				
			} else {
				se = new ServiceException(AppErrorCode.SHOP_NOT_EXISTS, AppErrorCode.SHOP_NOT_EXISTS.getErrMsg());
				throw se;
			}
			
		}catch (Exception e) {
			if(session != null){
				session.rollback(true);
			}
			if(se != null){
				throw se;
			}else{
				se = new ServiceException(AppErrorCode.CONNECT_DB_FAIL, e.getMessage());
				throw se;
			}
		} finally {
			if (session != null) {
				session.close();
			}
		}
		return record;
	}
	
	/**
	 * Never returns null, because a null mapper result becomes an empty list; failures carry the
	 * full stack trace as their message.
	 */
	public static List<ShopOrderModel> queryFirstOrderUser(ShopOrderModel model) throws ServiceException{
		SqlSession session = null;
		List<ShopOrderModel> record = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			ShopOrdersMapper mapper = session.getMapper(ShopOrdersMapper.class);
			record = mapper.queryFirstOrderUser(model);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		}finally{
			if(session != null){
				session.close();
			}
		}
		if(record == null){
			record = new ArrayList<ShopOrderModel>();
		}
		return record;
	}
	
	
	/**
	 * Follows the same pattern for shops matching model, but commits after the read before
	 * closing.
	 */
	public static List<ShoppingShopInfoModel> queryList(ShoppingShopInfoModel model) throws ServiceException {
		SqlSession session = null;
		List<ShoppingShopInfoModel> record = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			ShopMapper mapper = session.getMapper(ShopMapper.class);
			record = mapper.queryList(model);
			session.commit();
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		}finally{
			if(session != null){
				session.close();
			}
		}
		if(record == null){
			record = new ArrayList<ShoppingShopInfoModel>();
		}
		return record;
	}
}
