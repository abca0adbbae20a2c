/*
 * Static data-access operations for food-shop orders. Each one opens its own MyBatis SqlSession,
 * does every write through mappers taken from that session, and then either commits once or rolls
 * back and rethrows as ServiceException. Orders move through string states: add creates them at
 * "0", or at "1" when the whole combined order costs nothing; orderHavePay records payment as "1";
 * orderPrint moves "1" to "2"; orderDone moves "2" to "3" and pays out rebates; orderCancel moves
 * "0" to "9" and gives back red packet and stock. Every state change also appends an
 * OrderStateModel row. The write methods keep the specific ServiceException they raised in
 * serviceError, so the outer catch can keep its error code instead of reporting a generic database
 * failure.
 */
package com.evlavik.dao.foodOrder;

import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.common.SqlSessionUtil;
import com.evlavik.common.SysCode;
import com.evlavik.common.emay.demo.EmaySendsmsClient;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.test.ShopOrderQueue;
import com.evlavik.data.agents.AgentsMapper;
import com.evlavik.data.food.FoodShopMapper;
import com.evlavik.data.foodOrder.FoodOrdersInfoMapper;
import com.evlavik.data.foodOrder.FoodOrdersMapper;
import com.evlavik.data.integralrecord.IntegralrecordMapper;
import com.evlavik.data.memberaddr.AddrMapper;
import com.evlavik.data.orderBack.OrderBackMemberListMapper;
import com.evlavik.data.orderBack.OrderBackPlatformListMapper;
import com.evlavik.data.orderBackQueue.OrderBackQueueMapper;
import com.evlavik.data.orderState.OrderStateMapper;
import com.evlavik.data.redPacket.MemberRedPacketMapper;
import com.evlavik.data.shop.ShopMoneyPoolMapper;
import com.evlavik.data.shopGoods.ShopGoodsMapper;
import com.evlavik.data.shopOrder.UnionOrderMapper;
import com.evlavik.data.shopcart.ShopcartMapper;
import com.evlavik.data.sysMessage.SysMessageMapper;
import com.evlavik.data.userInfo.ProvinceMapper;
import com.evlavik.data.userInfo.UserMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.AddrModel;
import com.evlavik.model.db.AgentsModel;
import com.evlavik.model.db.AgentsRelModel;
import com.evlavik.model.db.FoodOrdersInfo;
import com.evlavik.model.db.FoodOrdersModel;
import com.evlavik.model.db.FoodShopModel;
import com.evlavik.model.db.MemberIntegralModel;
import com.evlavik.model.db.MemberRedPacket;
import com.evlavik.model.db.OrderBackMemberListModel;
import com.evlavik.model.db.OrderBackPlatformListModel;
import com.evlavik.model.db.OrderBackQueueModel;
import com.evlavik.model.db.OrderStateModel;
import com.evlavik.model.db.ShopMoneyPoolModel;
import com.evlavik.model.db.ShoppingShopGoodsModel;
import com.evlavik.model.db.SysMessageModel;
import com.evlavik.model.db.UninOrderModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.consume.ConsumeListRequestParam;
import com.evlavik.model.request.goodsorder.GoodsOrderEditRequestParam;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

/**
 * 外卖订单主表Dao
 */
public class FoodOrdersDao {

	/**
	 * 新增外卖订单
	 * @return 
	 * @throws ServiceException 
	 */
	public static UninOrderModel add(List<FoodOrdersModel> goodsModelList) throws ServiceException {
		// Each element of goodsModelList is one shop's basket. All of them share one combined
		// order number and the first order's member's red packet balance, and the whole batch
		// commits or rolls back together.
		SqlSession session = null;
		
		// Returned in every successful case. It is only filled and inserted when at least one
		// order survives validation, so an empty or null list returns a blank model and writes
		// nothing except the commit.
		UninOrderModel unionOrder = new UninOrderModel();
		
		try {
		    // Set just before each deliberate throw so the outer catch can tell a business
		    // rejection from an unexpected failure. A NullPointerException or mapper error leaves
		    // it null and is reported as CONNECT_DB_FAIL.
		    ServiceException serviceError = null;
		    try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			FoodOrdersMapper mapper = session.getMapper(FoodOrdersMapper.class);
			FoodOrdersInfoMapper itemmapper = session.getMapper(FoodOrdersInfoMapper.class);
			AddrMapper addrmapper = session.getMapper(AddrMapper.class);
			FoodShopMapper shopmapper = session.getMapper(FoodShopMapper.class);
			ShopGoodsMapper productmapper = session.getMapper(ShopGoodsMapper.class);
			OrderStateMapper orderStateMapper = session.getMapper(OrderStateMapper.class);
			UserMapper userMapper = session.getMapper(UserMapper.class);
			MemberRedPacketMapper memberRedPacketMapper = session.getMapper(MemberRedPacketMapper.class);
			UnionOrderMapper unionOrderMapper = session.getMapper(UnionOrderMapper.class);
			ShopcartMapper shopcartMapper = session.getMapper(ShopcartMapper.class);
			SysMessageMapper smsmapper = session.getMapper(SysMessageMapper.class);
			
			List<FoodOrdersModel>  orderList =  new ArrayList<FoodOrdersModel>();//存储成功生成的订单,进行批量插入
			Map<String, List<FoodOrdersInfo>>  orderItemMap = new HashMap<String, List<FoodOrdersInfo>>();
			
			List<MemberRedPacket> memberRedPacketList = new ArrayList<MemberRedPacket>();//红包使用记录,进行批量插入
			// Becomes true once any order draws red packet. That triggers the single balance
			// update after the loop, instead of one update per order.
			boolean redPacketChenge = false;
			
			String unionOrderId = "";//总单号
			List<ShoppingShopGoodsModel> updatProductList = new ArrayList<ShoppingShopGoodsModel>();
			if (goodsModelList != null && goodsModelList.size() > 0) {
				// The combined order number is the current maximum order id with a SHOP prefix, so
				// a maximum of 1050 gives SHOP1050. It is read before any order in this batch is
				// inserted.
				String maxOrderid = mapper.getMaxOrderid();
				unionOrderId = "SHOP"+maxOrderid;
				Float memberRedPacket = 0F;
				// The member of the first order counts as the buyer for every order in the list.
				// Its red packet balance, passed through formatFloat2Num, becomes a running budget
				// drawn down order by order.
				UserModel userModel = userMapper.queryById(goodsModelList.get(0).getMember_id());
				memberRedPacket = Constant.formatFloat2Num(userModel.getRed_packet());
				for (FoodOrdersModel goodsModel : goodsModelList) {
					// Loads the goods referenced by this order. An empty or null result means none
					// of the requested goods could be loaded, and the else branch rejects the
					// whole submission.
					List<ShoppingShopGoodsModel> proList = productmapper.queryByIdList(goodsModel);
					if (proList != null && proList.size() > 0) {
						//查询商品所属商铺，判断是否全部同一家商铺
						if(!isSigleShop(proList)){
							// All goods in one order must come from a single shop, because the
							// shop id, owner, name, phone and delivery fee are all taken from the
							// first product's shop.
							serviceError = new ServiceException(AppErrorCode.ORDER_ADD_SHOP_ERROR, AppErrorCode.ORDER_ADD_SHOP_ERROR.getErrMsg());
							throw serviceError;
						}
						FoodShopModel shop =shopmapper.queryById(proList.get(0).getShop_id());
						goodsModel.setShop_id(shop.getId());
						goodsModel.setShopmemberId(shop.getMember_id());
						goodsModel.setShopname(shop.getName());
						goodsModel.setShopphone(shop.getTel());
						// Goods subtotal before delivery fee and red packet, built from
						// server-side product prices rather than anything the client sent.
						Float totalMoney = 0F;
						Float postFee =0f;
						for (FoodOrdersInfo ordersInfo : goodsModel.getFoodOrdersInfo()) {
							for(ShoppingShopGoodsModel pro:proList){
								if (StringUtils.equals(ordersInfo.getGoods_id(),pro.getId())) {
									// Adds quantity times unit price for each requested item that
									// matches a loaded product, with each line passed through
									// formatFloat2Num. For example, 3 × 12.50 adds 37.50. Items
									// with no matching product add nothing.
									totalMoney += Constant.formatFloat2Num(ordersInfo.getPay_num()*Constant.formatFloat2Num(pro.getPrice()));
								}
							}
						}
						// The delivery fee applies only when the shop sets a positive
						// free-delivery threshold and the subtotal is below it. With threshold 30,
						// subtotal 25 and post_money 5, the fee is 5 and the total becomes 30. A
						// threshold of 0 means no fee at all.
						if(Constant.formatFloat2Num(shop.getFreeSendFee())>0&&totalMoney<shop.getFreeSendFee()){
							postFee = Constant.formatFloat2Num(shop.getPost_money());
						}
						
						goodsModel.setPost_fee(postFee);
						totalMoney = Constant.formatFloat2Num(totalMoney)+Constant.formatFloat2Num(postFee);
						goodsModel.setTotal_price(totalMoney);
						
						
						Float redpacket = 0F;
						// Red packet is drawn only when the order asks for it and budget remains.
						// If the order total is at least the budget, the budget is used up.
						// Otherwise the order becomes free and the budget shrinks by the total.
						// With a budget of 10 and orders of 6 then 8, the first pays 0 using 6,
						// leaving 4, and the second pays 4 using 4, leaving 0.
						if (goodsModel.getIsRedPacket().intValue() == 1 && memberRedPacket > 0F) {
							if(totalMoney>=memberRedPacket){
								goodsModel.setTotal_price(Constant.formatFloat2Num(totalMoney) - Constant.formatFloat2Num(memberRedPacket));
								goodsModel.setRed_packet(Constant.formatFloat2Num(memberRedPacket));
								redpacket = Constant.formatFloat2Num(memberRedPacket);
								memberRedPacket = 0F;
							}else{
								goodsModel.setTotal_price(0F);
								goodsModel.setRed_packet(Constant.formatFloat2Num(totalMoney));
								redpacket = totalMoney;
								memberRedPacket = memberRedPacket - Constant.formatFloat2Num(totalMoney);
							}
							redPacketChenge = true;
							// One usage record for each order that drew red packet. The records
							// are inserted together in one batch after the loop.
							MemberRedPacket t = new MemberRedPacket();
							t.setId(UUID.randomUUID().toString());
							t.setDate_time(DateUtil.getNowPlusTime());
							t.setFlag("0");
							t.setRed_packet(Constant.formatFloat2Num(redpacket));
							t.setMember_id(userModel.getId());
							t.setInfo("商城咸蛋使用红包");
							t.setType("4");
							memberRedPacketList.add(t);
						} else {
							goodsModel.setTotal_price(Constant.formatFloat2Num(totalMoney));
							goodsModel.setRed_packet(0F);
						}
						// Keeps only the requested lines whose goods id is among the loaded
						// products, so every line passed to isProductAllValid has a matching
						// product.
						List<FoodOrdersInfo> itemList = clearItemList(proList,goodsModel.getFoodOrdersInfo());
						List<FoodOrdersInfo> insertItemList = new ArrayList<FoodOrdersInfo>();
						try {
							// Validates quantity and stock per line. It returns rebuilt order
							// lines plus negative stock deltas, and the deltas from all orders are
							// collected so that stock is changed in one batch after every order
							// has passed.
							Map<String, Object> map = isProductAllValid(proList, itemList, goodsModel,shop,productmapper);
							insertItemList = (List<FoodOrdersInfo>) map.get("orderItemList");
							List<ShoppingShopGoodsModel> updatProduct = (List<ShoppingShopGoodsModel>) map.get("updatProduct");
							if (updatProduct != null && updatProduct.size() > 0) {
								//收集需批量更新库存的商品
								for (ShoppingShopGoodsModel goods : updatProduct) {
									updatProductList.add(goods);
								}
							}

						} catch (ServiceException e) {
							// Recorded before rethrowing so the outer catch keeps the stock or
							// quantity error code rather than reporting a database failure.
							serviceError = e;
							throw e;
						}

						// No usable lines after filtering means the goods were unavailable, and
						// the whole submission fails with the same code as an empty product
						// lookup.
						if (insertItemList == null || insertItemList.size() == 0) {
							serviceError = new ServiceException(AppErrorCode.ORDER_ADD_PRODUCT_DOWN_ERROR, AppErrorCode.ORDER_ADD_PRODUCT_DOWN_ERROR.getErrMsg());
							throw serviceError;
						}

						String addr = goodsModel.getAddress_id();

						// The delivery address must exist and belong to the member placing the
						// order. A missing address, or one owned by someone else, rejects the
						// submission.
						AddrModel aModel = addrmapper.queryById(addr);
						if (aModel == null || !StringUtils.equals(aModel.getMember_id(), goodsModel.getMember_id())) {
							serviceError = new ServiceException(AppErrorCode.ORDER_ADD_ADDR_ERROR, AppErrorCode.ORDER_ADD_ADDR_ERROR.getErrMsg());
							throw serviceError;
						}

						// The stored address is the province, city and area names, each blank when
						// missing, followed by the local address and the detail text with no
						// separators.
						goodsModel.setAddr(StringUtils.defaultIfEmpty(aModel.getProvincename(), "") + StringUtils.defaultIfEmpty(aModel.getCityname(), "") + StringUtils.defaultIfEmpty(aModel.getAreaname(), "")
								+ aModel.getLoc_address() + aModel.getInfo());
						goodsModel.setLinkname(aModel.getName());
						goodsModel.setLinkphone(aModel.getPhone());
						// Replaces the client's lines with the rebuilt ones, which carry fresh ids
						// and product-table prices and names.
						goodsModel.setFoodOrdersInfo(insertItemList);
						goodsModel.setPayorderid(unionOrderId);
						orderList.add(goodsModel);
					} else {
						serviceError = new ServiceException(AppErrorCode.ORDER_ADD_PRODUCT_DOWN_ERROR, AppErrorCode.ORDER_ADD_PRODUCT_DOWN_ERROR.getErrMsg());
						throw serviceError;
					}
				}
				//更新红包余额
				if (redPacketChenge) {
					UserModel updateUserModel = new UserModel();
					updateUserModel.setId(userModel.getId());
					// updateMoney applies a difference, not a new balance, so the value sent is
					// the remaining budget minus the original balance. For example, a balance of
					// 10 with 4 left sends -6.
					updateUserModel.setRed_packet(Constant.formatFloat2Num(memberRedPacket - Constant.formatFloat2Num(userModel.getRed_packet())));// updateMoney 加减差额
					int updateNum = userMapper.updateMoney(updateUserModel);
					if (updateNum < 1) {
						serviceError = new ServiceException(AppErrorCode.ORDER_ADD_PRODUCT_DOWN_ERROR, AppErrorCode.ORDER_ADD_PRODUCT_DOWN_ERROR.getErrMsg());
						throw serviceError;
					}
				}
			}
			// Stock deltas for every order are applied in one batch. If fewer than one row is
			// updated, the whole submission fails and everything rolls back.
			if (updatProductList != null && updatProductList.size() > 0) {
				int updateNum = productmapper.updateStockBatch(updatProductList);
				if (updateNum < 1) {
					serviceError = new ServiceException(AppErrorCode.ORDER_ADD_PRODUCT_DOWN_ERROR, AppErrorCode.ORDER_ADD_PRODUCT_DOWN_ERROR.getErrMsg());
					throw serviceError;
				}
			}
			// The red packet usage records are saved only after the balance change has succeeded,
			// and both roll back together if anything later fails.
			if (memberRedPacketList != null && memberRedPacketList.size() > 0) {
				if (memberRedPacketMapper.addBatch(memberRedPacketList) < 1) {
					serviceError = new ServiceException(AppErrorCode.ORDER_ADD_PRODUCT_DOWN_ERROR, AppErrorCode.ORDER_ADD_PRODUCT_DOWN_ERROR.getErrMsg());
					throw serviceError;
				}
			}


			if (orderList != null && orderList.size() > 0) {
				// The combined price is the sum of the order totals after red packet, with a null
				// total counted as 0. For example, orders of 4.00 and 0.00 give 4.00.
				Float price = 0F;
				for (FoodOrdersModel order : orderList) {
					price = (order.getTotal_price() == null ? 0 : order.getTotal_price()) + price;
				}

				unionOrder.setInfo("商城订单总单");
				unionOrder.setUninorderid(unionOrderId);
				unionOrder.setPrice(price);
				unionOrder.setMemberid(orderList.get(0).getMember_id());
				if (unionOrderMapper.add(unionOrder) < 1) {
					serviceError = new ServiceException(AppErrorCode.ORDER_ADD_PRODUCT_DOWN_ERROR, AppErrorCode.ORDER_ADD_PRODUCT_DOWN_ERROR.getErrMsg());
					throw serviceError;
				}

				// When red packet covers the whole combined price, every order is inserted already
				// paid, with state and paystate "1", and each shop's phone gets an SMS through
				// sendSmsMessage before the order rows are written.
				if (price == 0F) {
					for (FoodOrdersModel order : orderList) {
						order.setState("1");
						order.setCreate_date(DateUtil.getCurrDateTime());
						order.setPaystate("1");
						String content = "【示例商城】尊敬的商家 " + StringUtils.defaultIfEmpty(order.getShopname(), "") + "您好，您的商店收到了新订单，请注意查看（" + DateUtil.getCurrDateTime() + "）";
						sendSmsMessage(order.getShopphone(), content,smsmapper);
					}
				}
				// Orders must be inserted before the lines and state rows are built, because both
				// of those read the id generated for each order.
				for (FoodOrdersModel order : orderList) {// 逐个插入，每个订单取得自己的id
					if (mapper.addOrder(order) < 1) {
						serviceError = new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
						throw serviceError;
					}
				}

				// Lines from all orders go into one batch insert, each line stamped with its
				// parent order's generated id converted to a string.
				List<FoodOrdersInfo> insertItemList = new ArrayList<FoodOrdersInfo>();
				List<OrderStateModel> orderStateList = new ArrayList<>();
				List<String> shopcartIdList = new ArrayList<>();
				for (FoodOrdersModel orders : orderList) {
					List<FoodOrdersInfo> orderItemList = new ArrayList<FoodOrdersInfo>();
					for (FoodOrdersInfo i : orders.getFoodOrdersInfo()) {
						i.setOrder_id(orders.getId() + "");
						// Only lines carrying a non-blank cart id are collected. Those cart
						// entries are deleted after the lines and states are saved, and an order
						// with no such lines skips the delete.
						if(StringUtils.isNotBlank(i.getShopcartid())) {
							shopcartIdList.add(i.getShopcartid());
						}
						insertItemList.add(i);
					}
					OrderStateModel orderStateModel = new OrderStateModel();
					orderStateModel.setStateid(UUID.randomUUID().toString());
					orderStateModel.setCreatedate(DateUtil.getCurrentDate());
					orderStateModel.setOrdeid(orders.getId());
					orderStateModel.setStatedate(DateUtil.getDateFromString(orders.getCreate_date()));
					orderStateModel.setState("0");// 已提交；免单订单下面另记已支付
					orderStateModel.setType(OrderStateModel.TYPE_FOODSHOP);

					orderStateList.add(orderStateModel);
					if (price == 0F) {// 免单订单另记已支付状态
						OrderStateModel orderStateModel2 = new OrderStateModel();
						orderStateModel2.setStateid(UUID.randomUUID().toString());
						orderStateModel2.setCreatedate(DateUtil.getCurrentDate());
						orderStateModel2.setOrdeid(orders.getId());
						orderStateModel2.setStatedate(DateUtil.getDateFromString(orders.getCreate_date()));
						orderStateModel2.setState("1");
						orderStateModel2.setType(OrderStateModel.TYPE_FOODSHOP);
						orderStateList.add(orderStateModel2);

					}
				}

				// A single batch holds the lines of every order. Inserting fewer than one row
				// fails the submission and undoes the orders inserted above.
				if (itemmapper.addBatch(insertItemList) < 1) {
					serviceError = new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
					throw serviceError;
				}

				if (orderStateMapper.addBatch(orderStateList) < 1) {
					serviceError = new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
					throw serviceError;
				}
				// The cart delete must remove at least one row when any cart ids were collected;
				// otherwise the order is treated as failed.
				if (shopcartIdList.size() > 0) {
					if (shopcartMapper.deleteBatch(shopcartIdList) < 1) {
						serviceError = new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
						throw serviceError;
					}
				}

			}

			// 提交事务
			session.commit(true);
		    } catch (Exception e) {
				// Any exception, whether a business rejection or a database error, undoes every
				// write made in this session, including stock, red packet balance, the combined
				// order and the order rows.
				if (session != null) {
					session.rollback(true);
				}
				if (serviceError != null) {
					// A fresh exception is built from the recorded error's code and message.
					// Unexpected errors become CONNECT_DB_FAIL carrying the original message.
					throw new ServiceException(serviceError.getErrorCode(), serviceError.getMessage());
				} else
					throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, e.getMessage());
			}
		} finally {
			if (session != null) {
				session.close();
			}
		}

		return unionOrder;
	}


	
	/**
	 * 新增线下订单
	 * @param param
	 * @return
	 * @throws ServiceException
	 */
	public static int addOff(FoodOrdersModel param,UserModel user) throws ServiceException {
		// Records an in-store order for a given user, paying part or all of it with red packet.
		// The balance change, usage record, order and state rows share one transaction.
		SqlSession session = null;
		int result = 0;
		
		try {
			ServiceException serviceError = null;
			try {
				session = SqlSessionUtil.getSessionFactory().openSession();
				FoodOrdersMapper mapper = session.getMapper(FoodOrdersMapper.class);
				SysMessageMapper smsmapper = session.getMapper(SysMessageMapper.class);
				FoodShopMapper shopmapper =session.getMapper(FoodShopMapper.class);
				OrderStateMapper orderStateMapper  =session.getMapper(OrderStateMapper.class);
				UserMapper userMapper = session.getMapper(UserMapper.class);
				MemberRedPacketMapper memberRedPacketMapper = session.getMapper(MemberRedPacketMapper.class);
				FoodShopModel objUser = shopmapper.queryById(param.getShop_id());
				// The shop must exist and have state "1". A missing shop or any other state
				// rejects the order before anything is written.
				if(objUser==null||!StringUtils.equals(objUser.getState(), "1")){
					serviceError = new ServiceException(AppErrorCode.GOODSORDEROFF_ADD_OBJ_NOT_AUTH, AppErrorCode.GOODSORDEROFF_ADD_OBJ_NOT_AUTH.getErrMsg());
					throw serviceError;
				}
				//红包使用校验
				if(param.getRed_packet()<0){
					// A negative red packet amount is refused with the same code as an
					// insufficient balance.
					serviceError = new ServiceException(AppErrorCode.GOODSORDEROFF_ADD_RED_NOT_ENOUGH, AppErrorCode.GOODSORDEROFF_ADD_RED_NOT_ENOUGH.getErrMsg());
					throw serviceError;
				}
				// A zero amount skips these checks. A positive amount must not exceed the order
				// total or the user's balance: total 50 with red packet 60 is refused, and red
				// packet 20 with a balance of 15 is refused.
				if(param.getRed_packet()>0){
					// 红包金额不能超过订单金额
					if(param.getRed_packet()>param.getTotal_price()){
						serviceError = new ServiceException(AppErrorCode.GOODSORDEROFF_ADD_TOO_ENOUGH, AppErrorCode.GOODSORDEROFF_ADD_TOO_ENOUGH.getErrMsg());
						throw serviceError;
					}
					// The balance checked comes from the user object passed in by the caller, not
					// from a fresh query in this session.
					Float redMoney = Constant.formatFloat2Num(user.getRed_packet());
					if(redMoney<param.getRed_packet()){
						serviceError = new ServiceException(AppErrorCode.GOODSORDEROFF_ADD_RED_NOT_ENOUGH, AppErrorCode.GOODSORDEROFF_ADD_RED_NOT_ENOUGH.getErrMsg());
						throw serviceError;
					}
				}
				// 更新余额
				UserModel u = new UserModel();
				// The balance update and usage record run even when no red packet is used, in
				// which case the delta and the recorded amount are zero.
				u.setId(user.getId());
				u.setRed_packet(-Constant.formatFloat2Num(param.getRed_packet()));// 扣减使用的红包
				result = userMapper.updateMoney(u);
				if (result < 1) {
					serviceError = new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
					throw serviceError;
				}
				// 新增红包使用记录
				MemberRedPacket t = new MemberRedPacket();// 使用红包记录
				t.setId(UUID.randomUUID().toString());
				t.setDate_time(DateUtil.getNowPlusTime());
				t.setFlag("0");
				t.setRed_packet(Constant.formatFloat2Num(param.getRed_packet()));
				t.setMember_id(user.getId());
				t.setInfo("到店消费使用红包");
				t.setType("4");
				result = memberRedPacketMapper.add(t);
				if (result < 1) {
					serviceError = new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
					throw serviceError;
				}
				// 红包全额支付时订单直接完成
				if(Constant.formatFloat2Num(param.getTotal_price())==Constant.formatFloat2Num(param.getRed_packet())){
					param.setPay_type(FoodOrdersModel.PAY_TYPE_REDMONEY);
					param.setState("3");//订单已完成
					param.setPaystate(FoodOrdersModel.PAY_STATE_YES);
				}
				// Orders that red packet does not fully cover keep whatever state, pay type and
				// pay state the caller set on param.
				result = mapper.addOrder(param);
				if (result < 1) {
					serviceError = new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
					throw serviceError;
				}
				
				List<OrderStateModel> stateList = new ArrayList<OrderStateModel>();
				OrderStateModel orderStateModel = new OrderStateModel();
				orderStateModel.setStateid(UUID.randomUUID().toString());
				orderStateModel.setCreatedate(DateUtil.getCurrentDate());
				orderStateModel.setOrdeid(param.getId());
				orderStateModel.setStatedate(DateUtil.getDateFromString(param.getCreate_date()));
				// The submitted state "0" is always recorded first, even for an order that is
				// completed immediately.
				orderStateModel.setState("0");
				orderStateModel.setType(OrderStateModel.TYPE_FOODSHOP);
				stateList.add(orderStateModel);
				// 已完成的订单追加完成状态并通知商家
				if(StringUtils.equals(param.getState(), "3")){
					OrderStateModel orderState =new OrderStateModel();
					orderState.setStateid(UUID.randomUUID().toString());
					orderState.setCreatedate(DateUtil.getCurrentDate());
					orderState.setOrdeid(param.getId());
					orderState.setStatedate(DateUtil.getCurrentDate());
					orderState.setState("3");
					orderState.setType("0");
					stateList.add(orderState);
					// The greeting uses the shop name, falling back to the shop phone when the
					// name is empty, and the SMS goes to the shop's phone.
					String content = "【示例商城】尊敬的商家 " + StringUtils.defaultIfEmpty(objUser.getName(),objUser.getPhone()) + "您好，您的商店收到了新订单，请注意查看（" + DateUtil.getCurrDateTime() + "）";
					sendSmsMessage(objUser.getPhone(), content,smsmapper);
					
				}
				if (stateList != null && stateList.size() > 0) {
					if (orderStateMapper.addBatch(stateList) < 1) {
						serviceError = new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
						throw serviceError;
					}
				}
				// Reset because result last held a mapper row count. Callers get 1 on success.
				result = 1;
				// 提交事务
				session.commit(true);
			} catch (Exception e) {
				if (session != null) {
					session.rollback(true);
				}
				if (serviceError != null) {
					throw new ServiceException(serviceError.getErrorCode(), serviceError.getMessage());
				} else
					throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, e.getMessage());
			}
		} finally {
			if (session != null) {
				session.close();
			}
		}

		return result;
	}

	/**
	 * Sends the text through EmaySendsmsClient and stores a copy through the given mapper. The
	 * stored row therefore commits or rolls back with the caller's session, while the sent message
	 * itself cannot be rolled back. A blank phone sends and stores nothing.
	 */
	public static void sendSmsMessage(String phone, String content,SysMessageMapper smsmapper) {
		if(StringUtils.isNotBlank(phone)) {
			EmaySendsmsClient.sendTextSMS(new String[] { phone }, content);
			SysMessageModel sms = new SysMessageModel();
			sms.setPhone(phone);
			sms.setContent(content);
			sms.setId(UUID.randomUUID().toString());
			smsmapper.insertMessage(sms);
		}

	}

	/**
	 * Builds validated order lines and negative stock deltas, returning them under the keys
	 * orderItemList and updatProduct, which add reads back by those exact names. The first invalid
	 * line throws, so a partial map is never returned.
	 */
	private static Map<String,Object> isProductAllValid(List<ShoppingShopGoodsModel> proList, List<FoodOrdersInfo> itemList, FoodOrdersModel entity, FoodShopModel shop, ShopGoodsMapper productmapper) throws ServiceException {
		List<FoodOrdersInfo> insertList = new ArrayList<FoodOrdersInfo>();
		List<ShoppingShopGoodsModel> updatProduct = new ArrayList<ShoppingShopGoodsModel>();
		for(FoodOrdersInfo item :itemList){
			// The lookup always finds a product because add passes lines already filtered by
			// clearItemList against the same proList.
			ShoppingShopGoodsModel p = getBuyNumFormList(proList, item.getGoods_id());				
			// A null quantity counts as 0. Like any non-positive quantity, it rejects the whole
			// order.
			int num =item.getPay_num()==null?0:item.getPay_num();
			if(num<=0){
				throw new ServiceException(AppErrorCode.ORDER_ADD_PRODUCT_NUM_ERROR, AppErrorCode.ORDER_ADD_PRODUCT_NUM_ERROR.getErrMsg());
			}
			
			// Stock must cover the quantity: with 2 in stock and 3 requested, the method throws,
			// and the message includes the product name.
			int stockNum = Constant.formatIntegerNum(p.getGoods_num());
			if(stockNum< num){
				throw new ServiceException(AppErrorCode.ORDER_ADD_NOT_ENOUGH, "对不起，商品"+StringUtils.defaultIfEmpty(p.getName(),"")+"库存不足，请返回刷新重新下单！");
			}
			ShoppingShopGoodsModel pro = new ShoppingShopGoodsModel();
			pro.setId(p.getId());
			// A negative delta, so buying 3 sends -3. orderCancel later sends +3 for the same
			// goods.
			pro.setGoods_num(-num);
			updatProduct.add(pro);
		
				
			// Each line gets a new UUID, with price and name copied from the product, so
			// client-supplied values for these are ignored.
			FoodOrdersInfo ot =new FoodOrdersInfo();
			ot.setId(UUID.randomUUID().toString());
			ot.setGoods_id(item.getGoods_id());
			ot.setPay_num(num);
			ot.setGoods_price(p.getPrice());
			ot.setGoods_name(p.getName());
			ot.setShopcartid(p.getShopcartid());
			insertList.add(ot);
		}
		// Both lists have the same length as itemList, one line and one stock delta per requested
		// item.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("orderItemList", insertList);
		map.put("updatProduct", updatProduct);
		return map;
	}



	/**
	 * Linear search by id that returns the first match. It returns null when no product matches or
	 * when the list is null.
	 */
	private static ShoppingShopGoodsModel getBuyNumFormList(List<ShoppingShopGoodsModel> items, String id) {
		if(items!=null){
			for(ShoppingShopGoodsModel item :items){
				if(StringUtils.equals(item.getId(), id)){
					return item;
				}
			}
		}
		return null;
	}

	/**
	 * Keeps the requested lines, in their original order, whose goods id matches some loaded
	 * product. Repeated lines for the same goods id are all kept.
	 */
	private static List<FoodOrdersInfo> clearItemList(List<ShoppingShopGoodsModel> proList, List<FoodOrdersInfo> foodOrdersInfo) {
		List<FoodOrdersInfo> itemList = new ArrayList<FoodOrdersInfo>();

		for(FoodOrdersInfo m :foodOrdersInfo){
			for(ShoppingShopGoodsModel pro:proList){
				if(StringUtils.equals(pro.getId(), m.getGoods_id())){
					itemList.add(m);
					break;
				}
			}
		}
		return itemList;
	}

	/**
	 * Collects distinct shop ids and returns true only when exactly one exists. An empty list
	 * gives false, but add only calls it with a non-empty list.
	 */
	private static boolean isSigleShop(List<ShoppingShopGoodsModel> proList) {
		List<String> shopList = new ArrayList<String>();
		for (ShoppingShopGoodsModel p: proList) {
			if(!isRepeatShop(shopList,p.getShop_id())){
				shopList.add(p.getShop_id());
			}
		}
		return shopList.size()==1;
	}
	/**
	 * Membership test using StringUtils.equals, so two null shop ids count as the same shop.
	 */
	private static boolean isRepeatShop(List<String> shopList, String shopid) {
		if(shopList!=null){
			for(String temp:shopList){
				if(StringUtils.equals(temp, shopid)){
					return true;
				}
			}
		}
		return false;
	}


	/**
	 * 批量查询订单
	 * @param param
	 * @return
	 * @throws ServiceException
	 */
	public static  List<FoodOrdersModel> queryByIdList(GoodsOrderEditRequestParam param) throws ServiceException {
		  // Looks up orders by the ids carried in param. Any failure becomes CONNECT_DB_FAIL, with
		  // the full stack trace as the message.
		  SqlSession session = null;
		    List<FoodOrdersModel> record = null;
		    try{
		    		session = SqlSessionUtil.getSessionFactory().openSession();
		    		FoodOrdersMapper mapper=session.getMapper(FoodOrdersMapper.class);
		    		record = mapper.queryByIdList(param);
		    	    session.commit();	
					} catch(Exception e) {
						throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
					}finally{
				      if( session!=null){
				          session.close();
				      }
				      
				    }
		    return record;
	}

	/**
	 * Completes an order for its buyer. Only a state "2" order owned by userId passes; the order
	 * is then set to "3", rebates are distributed, the payment is queued for return, and the
	 * shop's queue is then paid out.
	 */
	public static int orderDone(FoodOrdersModel order, String userId) throws ServiceException {
		SqlSession session =null;
		int result = 0;
		try {
			ServiceException serviceError = null;
			try {
				session = SqlSessionUtil.getSessionFactory().openSession();
				FoodOrdersMapper mapper = session.getMapper(FoodOrdersMapper.class);
				OrderStateMapper orderStateMapper = session.getMapper(OrderStateMapper.class);
				UserMapper userMapper = session.getMapper(UserMapper.class);
				ProvinceMapper provinceMapper = session.getMapper(ProvinceMapper.class);
				AgentsMapper agentsMapper = session.getMapper(AgentsMapper.class);
				FoodShopMapper shopMapper = session.getMapper(FoodShopMapper.class);
				OrderBackPlatformListMapper backPlatMapper = session.getMapper(OrderBackPlatformListMapper.class);
				ShopMoneyPoolMapper moneyPoolMapper = session.getMapper(ShopMoneyPoolMapper.class);
				OrderBackMemberListMapper backMemberMapper = session.getMapper(OrderBackMemberListMapper.class);
				OrderBackQueueMapper queueMapper = session.getMapper(OrderBackQueueMapper.class);
				IntegralrecordMapper integralrecordMapper =session.getMapper(IntegralrecordMapper.class);
				
				// The order is reloaded inside this session, so the state and ownership checks use
				// stored values rather than the caller's copy.
				FoodOrdersModel querymodel = mapper.queryById(order.getId());
				if(querymodel==null){
					serviceError = new ServiceException(AppErrorCode.ORDER_EDIT_NOT_EXIST, AppErrorCode.ORDER_EDIT_NOT_EXIST.getErrMsg());
					throw serviceError;
				}
				// The state is checked before ownership, so a wrong state is reported as a status
				// error even to a user who does not own the order.
				if(!StringUtils.equals(querymodel.getState(),"2")){
					serviceError = new ServiceException(AppErrorCode.ORDER_EDIT_STATUS_ERROR, AppErrorCode.ORDER_EDIT_STATUS_ERROR.getErrMsg());
					throw serviceError;
				}
				if(StringUtils.equals(querymodel.getState(),"2")&&!StringUtils.equals(querymodel.getMember_id(), userId)){
					serviceError = new ServiceException(AppErrorCode.ORDER_EDIT_NOT_OWNER, AppErrorCode.ORDER_EDIT_NOT_OWNER.getErrMsg());
					throw serviceError;
				}
				if(StringUtils.equals(querymodel.getState(),"3")){
					serviceError = new ServiceException(AppErrorCode.ORDER_EDIT_IS_DONE, AppErrorCode.ORDER_EDIT_IS_DONE.getErrMsg());
					throw serviceError;
				}
				FoodOrdersModel model = new FoodOrdersModel();
				model.setState("3");
				model.setId(order.getId());
				// create_date is overwritten with the completion time, as every state change in
				// this class does.
				model.setCreate_date(DateUtil.getCurrDateTime());
				result = mapper.updateBySelective(model);
				if(result<1){
					serviceError = new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
					throw serviceError;
				}
				OrderStateModel orderStateModel = new OrderStateModel();
				orderStateModel.setStateid(UUID.randomUUID().toString());
				orderStateModel.setCreatedate(DateUtil.getCurrentDate());
				orderStateModel.setOrdeid(order.getId());
				orderStateModel.setStatedate(DateUtil.getCurrentDate());
				orderStateModel.setState("3");
				orderStateModel.setType(OrderStateModel.TYPE_FOODSHOP);

				result = orderStateMapper.add(orderStateModel);
				if (result < 1) {
					serviceError = new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
					throw serviceError;
				}

				// The buyer is loaded for the integral award and the rebate descriptions. The shop
				// owner is loaded only when the shop exists.
				UserModel user = userMapper.queryById(querymodel.getMember_id());
				FoodShopModel shop = shopMapper.queryById(querymodel.getShop_id());
				UserModel shopUser = null;
				if (shop != null) {
					shopUser = userMapper.queryById(shop.getMember_id());
				}
				// Payment rounded to two decimals is the base for every rebate. When the shop's
				// ratio or the payment is zero, no rebate rows, agent updates or queue entries are
				// created.
				float pay_money = Constant.formatFloat2Num(querymodel.getPay_money());// 返现基准为订单付款金额
				if (shop.getDetail() != null) {
					if (Constant.formatFloat4Num(shop.getDetail().getBack_radto()) > 0 && pay_money > 0) {
					List<OrderBackMemberListModel> backList = new ArrayList<OrderBackMemberListModel>();
					List<AgentsModel> agentsList = new ArrayList<AgentsModel>();
					String shopId = querymodel.getShop_id();// 结算订单所属商铺的ID
					try {
						// backList and agentsList are filled as out-parameters. Integral, platform
						// and pool amounts are written inside the call, while member rebate rows
						// and agent account updates are written here afterwards.
						returnBenifitByOrder(user, shopUser, shop, querymodel, agentsMapper, provinceMapper, userMapper,
								backPlatMapper, moneyPoolMapper, backList, agentsList,integralrecordMapper);
					} catch (ServiceException e) {
						serviceError = e;
						throw e;
					}
					// Referrer and agent rebate rows are inserted in one batch only when at least
					// one recipient was found.
					if (backList != null && backList.size() > 0) {
						result = backMemberMapper.addBatch(backList);
						if (result < 0) {
							serviceError = new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
							throw serviceError;
						}
					}

					if (agentsList != null && agentsList.size() > 0) {
						for (AgentsModel u : agentsList) {
							result = agentsMapper.updateAccount(u);
							if (result < 1) {
								serviceError = new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
								throw serviceError;
							}
						}
					}

					// Queues the order's full payment for return to the buyer. The payment is
					// stored as a queue row and registered with ShopOrderQueue under the shop id,
					// and newReturnMomey consumes both.
					OrderBackQueueModel queue = new OrderBackQueueModel();
					queue.setId(UUID.randomUUID().toString());
					queue.setShop_id(shopId);
					queue.setOrder_no(querymodel.getId() + "");
					queue.setMember_id(querymodel.getMember_id());
					queue.setBack_money((double) querymodel.getPay_money());
					queue.setCreate_date(DateUtil.getNowPlusTime());

					result = queueMapper.add(queue);
					if (result < 0) {
						serviceError = new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
						throw serviceError;
					}
					// Registration happens before commit. The shop and order number are handed to
					// ShopOrderQueue, which newReturnMomey reads after the commit.
					ShopOrderQueue.newInstance().addShopOrder(querymodel.getShop_id(), querymodel.getId() + "");

					}
				}
				result = 1;
			// The order completion and rebates are committed before newReturnMomey runs on the
			// same session. It catches its own exceptions, so a payout failure never makes
			// orderDone report an error.
			session.commit();
				newReturnMomey(querymodel.getShop_id(),session,moneyPoolMapper,queueMapper);
			} catch (Exception e) {
				if (session != null) {
					session.rollback(true);
				}
			 if (serviceError != null) {
					throw serviceError;
				} else
					throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, e.getMessage());
			}
			
		} finally {
			if (session != null) {
				session.close();
			}
		}
		return result;
	}
	/**
	 * Pays out queued orders for a shop while its pool can cover them. Each round takes the next
	 * order number from ShopOrderQueue, credits the buyer's red packet with that order's
	 * pay_money, debits the pool by the same amount, deletes the queue row, commits, and repeats.
	 * With a pool of 100 and queued payments of 60 then 50, it pays 60 and stops at 50, because 40
	 * < 50.
	 */
	private static void newReturnMomey(String shopId,SqlSession session,ShopMoneyPoolMapper moneyPoolMapper,OrderBackQueueMapper queueMapper) {
		session.commit(false);
		try {
			UserMapper userMapper = session.getMapper(UserMapper.class);
			FoodOrdersMapper orderMapper = session.getMapper(FoodOrdersMapper.class);
			// A missing queue entry or an unknown order number ends the payout loop quietly.
			String orderNo = ShopOrderQueue.newInstance().getShopOrder(shopId);
			FoodOrdersModel orderModel = orderMapper.queryById(orderNo);
			if(orderModel==null){
				return;
			}
			ShopMoneyPoolModel poolmodel = moneyPoolMapper.queryByShopId(shopId);
			if (poolmodel == null) {
				return;
			}
			// The payment and pool values are passed through formatFloat4Num and formatDouble4Num
			// before the comparison, so small binary differences do not decide whether a payout
			// fits.
			float returnMoney = Constant.formatFloat4Num(orderModel.getPay_money());
			double poolMoney = Constant.formatDouble4Num(poolmodel.getPool_money());
			if(poolmodel!=null&&orderModel!=null&&poolMoney>=returnMoney){
				UserModel user = new UserModel();
				user.setId(orderModel.getMember_id());
				user.setRed_packet(returnMoney );
				userMapper.updateByRedPacket(user);
				
				ShopMoneyPoolModel p = new ShopMoneyPoolModel();
				p.setId(shopId);
				p.setPool_money((double) -returnMoney);
				moneyPoolMapper.updateMoney(p);
				
				
				queueMapper.delByOrderNo(orderModel.getId() + "");// 删除队列中这条单	
				session.commit();
				ShopOrderQueue.newInstance().removeShopOrder(shopId);
				newReturnMomey(shopId,session,moneyPoolMapper,queueMapper);
			}
		} catch (Exception e) {
			if (session != null) {
				session.rollback(true);
			}

		}finally {
			if (session != null) {
				session.close();
			}
		}

	}
	
	/**
	 * Computes rebate amounts for a completed order from the shop's ratio and the dictionary
	 * ratios. Integral, platform and pool amounts are written immediately through the given
	 * mappers. Referrer and agent amounts are only appended to backList and agentsList for the
	 * caller to save.
	 */
	public static void returnBenifitByOrder(UserModel user, UserModel shopUser,FoodShopModel shopModel, FoodOrdersModel order, AgentsMapper agentsMapper,
			ProvinceMapper pmapper, UserMapper userMapper, OrderBackPlatformListMapper backPlatMapper,
			ShopMoneyPoolMapper moneyPoolMapper, List<OrderBackMemberListModel> backList, List<AgentsModel> agentsList,IntegralrecordMapper integralrecordMapper)
			throws ServiceException {
		String shopId = shopModel.getId();
		float returnRate =0;
		if(shopModel.getDetail()!=null){
			returnRate = Constant.formatFloat2Num(shopModel.getDetail().getBack_radto());
		}
		
		// A shop without detail, or with a zero or negative ratio, gets no rebates of any kind,
		// including integral.
		if (returnRate <= 0) {
			return;
		}
		float pay_money = Constant.formatFloat2Num(order.getPay_money());// 返现基准为订单付款金额
		// The total rebate is ratio × payment: a ratio of 0.1 on 200.00 gives 20.0. Each share
		// below is this total times its dictionary ratio, so a platform ratio of 0.3 gives 6.0.
		float totalReturnMoney = Constant.formatFloat4Num(returnRate * pay_money);// 订单需要返现金额
		if (totalReturnMoney <= 0) {// 返现率太小，导致返现无法分到任何人
			return;
		}

		float returnPlatRate = 0;// 平台返现
		float returnPoolRate = 0;// 商铺资金池分润
		float returnPacketRate = 0;// 红包返点

		float shopRecFee = 0;// 店铺推荐人返利
		float shopAreaFee = 0;// 店铺所属区域代理
		float shopCityFee = 0; //店铺所属市级代理
		float shopProFee = 0; //店铺所属省级代理
		float returnIntegral = 0;//积分比例
		
		try {
			// All eight ratios are read from the dictionary by code. A missing entry or unparsable
			// value raises RETURN_RATE_ERROR before anything is written.
			returnPlatRate = Float.parseFloat(DictionaryDao.queryByCode("ORDER_RETURN_PLAT_RATE").getVal());
			returnPoolRate = Float.parseFloat(DictionaryDao.queryByCode("ORDER_RETURN_POOL_RATE").getVal());
			returnPacketRate = Float.parseFloat(DictionaryDao.queryByCode("ORDER_RETURN_RED_PACKET_RATE").getVal());

			shopRecFee = Float.parseFloat(DictionaryDao.queryByCode("ORDER_RETURN_REC_USER_RATE").getVal());
			shopAreaFee = Float.parseFloat(DictionaryDao.queryByCode("ORDER_RETURN_AREA_RATE").getVal());
			shopCityFee = Float.parseFloat(DictionaryDao.queryByCode("ORDER_RETURN_CITY_RATE").getVal());
			shopProFee = Float.parseFloat(DictionaryDao.queryByCode("ORDER_RETURN_PROVINCE_RATE").getVal());
			returnIntegral = Float.parseFloat(DictionaryDao.queryByCode("ORDER_RETURN_INTEGRAL_RATE").getVal());

		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.RETURN_RATE_ERROR, AppErrorCode.RETURN_RATE_ERROR.getErrMsg());
		}
		
		int result = 0;
		
		// 积分返现
		float integral = Constant.formatFloat4Num(pay_money*returnIntegral);
		if(integral>0){
			UserModel u  = new UserModel();
			u.setId(user.getId());
			u.setIntegral(integral);
			result = userMapper.updateIntegral(u);
			if (result < 1) {
				throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
			}
			MemberIntegralModel inRecord = new MemberIntegralModel();// 生成记录
			inRecord.setId(UUID.randomUUID().toString());
			inRecord.setInfo("完成订单获得积分");
			inRecord.setFlag("1");
			// Formats the record time as a plain date-time text. A new formatter is created on
			// every call.
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			inRecord.setDate_time(df.format(new Date()));
			inRecord.setIntegral(integral);
			inRecord.setMember_id(user.getId());
			inRecord.setObjtype("5");
			result = integralrecordMapper.add(inRecord);
			if (result < 1) {
				throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
			}
		}
		
		// The platform share is recorded against the shop and order only when it is positive after
		// four-decimal formatting.
		float platMoney = Constant.formatFloat4Num(totalReturnMoney * returnPlatRate);// 平台返现
		if (platMoney > 0) {
			OrderBackPlatformListModel platModel = new OrderBackPlatformListModel(UUID.randomUUID().toString(), shopId,
					order.getId() + "", "0", DateUtil.getNowPlusTime(), (double) platMoney);
			result = backPlatMapper.add(platModel);
			if (result < 0) {
				throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
			}

		}

		// The pool and red packet shares go to the shop's money pool in one updateMoney call
		// whenever either is positive. newReturnMomey later draws buyer payouts from this pool.
		float poolMoney = Constant.formatFloat4Num(totalReturnMoney * returnPoolRate);// 分润分配
		float redPacket = Constant.formatFloat4Num(totalReturnMoney * returnPacketRate);// 红包返点
		if (poolMoney > 0 || redPacket > 0) {
			ShopMoneyPoolModel poolModel = new ShopMoneyPoolModel();
			poolModel.setShop_id(shopId);
			poolModel.setRed_money((double) redPacket);
			poolModel.setPool_money((double) poolMoney);
			result = moneyPoolMapper.updateMoney(poolModel);
			if (result < 0) {
				throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
			}
		}

		// The referrer share uses formatFloat2Num while the other shares use formatFloat4Num. The
		// referrer is found by the phone number stored in the shop's recommend field, and no row
		// is added when no user has that phone.
		float recMoney = Constant.formatFloat2Num(totalReturnMoney * shopRecFee);// 推荐人返利
		if (StringUtils.isNotBlank(shopModel.getRecommend()) && recMoney > 0) {
			UserModel recUser = userMapper.queryByPhone(shopModel.getRecommend());
			if (recUser != null) {
				OrderBackMemberListModel b = new OrderBackMemberListModel(UUID.randomUUID().toString(), shopId,
						order.getId() + "", DateUtil.getNowPlusTime(), recUser.getId(),
						Double.valueOf(recMoney), "会员" + user.getNick_name() + "到" + shopModel.getName() + "消费获得推荐返利", "1", order.getId() + "", OrderBackMemberListModel.ObjType.RETURN_REWARD.getKey()+"");
				backList.add(b);
			}

		}

		float provinceMoney = Constant.formatFloat4Num(totalReturnMoney * shopProFee);// 省级代理返利
		if (StringUtils.isNotBlank(shopModel.getProvinceid()) && provinceMoney > 0) {
			// Finds the province agent relation with type "0". Cities use type "1" and areas type
			// "2", and all three pass the shop's region id through the provinceid field of the
			// query model.
			AgentsRelModel r = new AgentsRelModel();
			r.setProvinceid(shopModel.getProvinceid());
			r.setStatus("0");
			r.setIsdeleted("1");
			r.setType("0");
			r = agentsMapper.queryRelByModel(r);
			if (r != null) {
				AgentsModel member = new AgentsModel();
				// The agent id must parse as an integer. A non-numeric id throws
				// NumberFormatException, which orderDone reports as CONNECT_DB_FAIL.
				member.setId(Integer.parseInt(r.getAgentid()));
				member.setMoney((double) provinceMoney);
				agentsList.add(member);
				// The rebate row stores the relation id, while the account credit collected in
				// agentsList uses the agent id.
				OrderBackMemberListModel b = new OrderBackMemberListModel(UUID.randomUUID().toString(), shopId,
						order.getId() + "", DateUtil.getNowPlusTime(), r.getId() + "",
						Double.valueOf(provinceMoney), "会员" + user.getNick_name() + "到" + shopModel.getName() + "消费,省级代理获得返利", "1", order.getId() + "", OrderBackMemberListModel.ObjType.RETURN_PROVINCE.getKey()+"");
				backList.add(b);
			}
		}

		// Same lookup as the province share, but with the shop's city id and type "1"; the share
		// is skipped when the city id is blank or the amount is zero.
		float cityMoney = Constant.formatFloat4Num(totalReturnMoney * shopCityFee);// 市级代理返利
		if (StringUtils.isNotBlank(shopModel.getCityid()) && cityMoney > 0) {
			AgentsRelModel r = new AgentsRelModel();
			r.setProvinceid(shopModel.getCityid());
			r.setStatus("0");
			r.setIsdeleted("1");
			r.setType("1");
			r = agentsMapper.queryRelByModel(r);
			if (r != null) {
				AgentsModel member = new AgentsModel();
				member.setId(Integer.parseInt(r.getAgentid()));
				member.setMoney((double) cityMoney);
				agentsList.add(member);
				OrderBackMemberListModel b = new OrderBackMemberListModel(UUID.randomUUID().toString(), shopId,
						order.getId() + "", DateUtil.getNowPlusTime(), r.getId() + "",
						Double.valueOf(cityMoney), "会员" + user.getNick_name() + "到" + shopModel.getName() + "消费,市级代理获得返利", "1", order.getId() + "", OrderBackMemberListModel.ObjType.RETURN_CITY.getKey()+"");
				backList.add(b);
			}
		}

		// Same lookup with the shop's area and type "2"; a missing relation simply leaves this
		// share unpaid.
		float areaMoney = Constant.formatFloat4Num(totalReturnMoney * shopAreaFee);// 区域代理
		if (StringUtils.isNotBlank(shopModel.getArea()) && areaMoney > 0) {
			AgentsRelModel r = new AgentsRelModel();
			r.setProvinceid(shopModel.getArea());
			r.setStatus("0");
			r.setIsdeleted("1");
			r.setType("2");
			r = agentsMapper.queryRelByModel(r);
			if (r != null) {
				AgentsModel member = new AgentsModel();
				member.setId(Integer.parseInt(r.getAgentid()));
				member.setMoney((double) areaMoney);
				agentsList.add(member);
				OrderBackMemberListModel b = new OrderBackMemberListModel(UUID.randomUUID().toString(), shopId,
						order.getId() + "", DateUtil.getNowPlusTime(), r.getId() + "",
						Double.valueOf(areaMoney), "会员" + user.getNick_name() + "到" + shopModel.getName() + "消费,区域代理获得返利", "1", order.getId() + "", OrderBackMemberListModel.ObjType.RETURN_AREA.getKey()+"");
				backList.add(b);
			}
		}
		

	}

	/**
	 * 订单打印
	 * @param order
	 * @param userId
	 * @return 
	 * @throws ServiceException 
	 */

	public static int orderPrint(FoodOrdersModel order,String userId) throws ServiceException {
		// Lets a shop owner move a paid order from state "1" to state "2". It stores the courier
		// name, code and phone from the caller's order and texts the buyer.
		SqlSession session =null;
		int result = 0;
		try {
			ServiceException serviceError = null;
			try {
				session = SqlSessionUtil.getSessionFactory().openSession();
				FoodOrdersMapper mapper = session.getMapper(FoodOrdersMapper.class);
				OrderStateMapper orderStateMapper = session.getMapper(OrderStateMapper.class);
				FoodShopMapper shopmapper = session.getMapper(FoodShopMapper.class);
				SysMessageMapper smsmapper = session.getMapper(SysMessageMapper.class);
				UserMapper userMapper = session.getMapper(UserMapper.class);
				FoodShopModel foodm =new FoodShopModel();
				foodm.setMember_id(userId);
				// The caller's shop is found from their member id, and only orders of that shop
				// may be changed.
				FoodShopModel foodShopmodel  = shopmapper.queryModelByMemberId(foodm);
				FoodOrdersModel queryModel = mapper.queryById(order.getId());
				if(queryModel==null){
					serviceError = new ServiceException(AppErrorCode.ORDER_EDIT_NOT_EXIST, AppErrorCode.ORDER_EDIT_NOT_EXIST.getErrMsg());
					throw serviceError;
				}
				if(!StringUtils.equals(queryModel.getState(),"1")){
					serviceError = new ServiceException(AppErrorCode.ORDER_EDIT_STATUS_ERROR, AppErrorCode.ORDER_EDIT_STATUS_ERROR.getErrMsg());
					throw serviceError;
				}
				// The ownership check runs after the state check, so a wrong state is reported
				// first.
				if(!StringUtils.equals(queryModel.getShop_id(),foodShopmodel.getId())){
					serviceError = new ServiceException(AppErrorCode.ORDER_EDIT_NOT_OWNER, AppErrorCode.ORDER_EDIT_NOT_OWNER.getErrMsg());
					throw serviceError;
				}
				FoodOrdersModel model = new FoodOrdersModel();
				model.setState("2");
				// Only state, date and courier fields are set, so updateBySelective leaves the
				// other columns of the order as stored.
				model.setCreate_date(DateUtil.getCurrDateTime());
				model.setId(order.getId());
				model.setKdname(order.getKdname());
				model.setKdcode(order.getKdcode());
				model.setKdphone(order.getKdphone());
				result = mapper.updateBySelective(model);
				if(result<1){
					serviceError = new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
					throw serviceError;
				}

				//数据库更新成功后添加订单状态
				OrderStateModel orderStateModel = new OrderStateModel();
				orderStateModel.setStateid(UUID.randomUUID().toString());
				orderStateModel.setCreatedate(DateUtil.getCurrentDate());
				orderStateModel.setOrdeid(order.getId());
				orderStateModel.setStatedate(DateUtil.getCurrentDate());
				orderStateModel.setState("2");
				orderStateModel.setType(OrderStateModel.TYPE_FOODSHOP);

				result = orderStateMapper.add(orderStateModel);
				if (result < 1) {
					serviceError = new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
					throw serviceError;
				}
				// The buyer SMS is sent before commit. A missing buyer record just skips the
				// message, and a blank phone is skipped by sendSmsMessage.
				UserModel userModel =userMapper.queryById(queryModel.getMember_id());
				if(userModel!=null) {
					String content = "【示例商城】尊敬的买家 " + StringUtils.defaultIfEmpty(userModel.getNick_name(),userModel.getPhone()) + "您好，您的订单已发货成功，请注意查看（" + DateUtil.getCurrDateTime() + "）";
					sendSmsMessage(userModel.getPhone(), content,smsmapper);
				}
			    result =1;
			session.commit();
			} catch (Exception e) {
				if (session != null) {
					session.rollback(true);
				}
			 if (serviceError != null) {
					throw serviceError;
				} else
					throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, e.getMessage());
			}
		}finally {
			if (session != null) {
				session.close();
			}
		}
		return result;
	}

	/**
	 * The buyer cancels an unpaid order. This is allowed only in state "0" and only for the owner.
	 * Red packet is credited back, stock is restored, and then state "9" is set and recorded.
	 */
	public static int orderCancel(FoodOrdersModel order, String userId) throws ServiceException {
		SqlSession session =null;
		int result = 0;
		try {
			ServiceException serviceError = null;
			try {
				session = SqlSessionUtil.getSessionFactory().openSession();
				FoodOrdersMapper mapper = session.getMapper(FoodOrdersMapper.class);
				OrderStateMapper orderStateMapper = session.getMapper(OrderStateMapper.class);
				UserMapper userMapper = session.getMapper(UserMapper.class);
				MemberRedPacketMapper memberRedPacketMapper = session.getMapper(MemberRedPacketMapper.class);
				ShopGoodsMapper productmapper = session.getMapper(ShopGoodsMapper.class);
				FoodOrdersModel queryModel = mapper.queryById(order.getId());
				if(queryModel==null){
					serviceError = new ServiceException(AppErrorCode.ORDER_EDIT_NOT_EXIST, AppErrorCode.ORDER_EDIT_NOT_EXIST.getErrMsg());
					throw serviceError;
				}
				if(!StringUtils.equals(queryModel.getState(),"0")){
					serviceError = new ServiceException(AppErrorCode.ORDER_EDIT_STATUS_ERROR, AppErrorCode.ORDER_EDIT_STATUS_ERROR.getErrMsg());
					throw serviceError;
				}
				if(!StringUtils.equals(queryModel.getMember_id(), userId)){
					serviceError = new ServiceException(AppErrorCode.ORDER_EDIT_NOT_OWNER, AppErrorCode.ORDER_EDIT_NOT_OWNER.getErrMsg());
					throw serviceError;
				}
				// A null red packet counts as 0, so orders paid without red packet skip the refund
				// and its record.
				Float redPacket = queryModel.getRed_packet()==null?0F:queryModel.getRed_packet();
				if(redPacket>0){
					//返回红包入余额
					UserModel updateUserModel = new UserModel();
					updateUserModel.setId(queryModel.getMember_id());
					// updateMoney adds the amount, so the positive red packet value restores what
					// add deducted from the buyer's balance.
					updateUserModel.setRed_packet(queryModel.getRed_packet());
					result = userMapper.updateMoney(updateUserModel);
					if (result < 1) {
						serviceError = new ServiceException(AppErrorCode.ORDER_ADD_PRODUCT_DOWN_ERROR, AppErrorCode.ORDER_ADD_PRODUCT_DOWN_ERROR.getErrMsg());
						throw serviceError;
					}
					// The refund record uses type "3", while the usage records written by add and
					// addOff use type "4".
					MemberRedPacket t = new MemberRedPacket();
					t.setId(UUID.randomUUID().toString());
					t.setDate_time(DateUtil.getCurrDateTime());
					t.setFlag("0");
					t.setRed_packet(queryModel.getRed_packet());
					t.setMember_id(queryModel.getMember_id());
					t.setInfo("客户取消订单，返回红包");
					t.setType("3");
					result= memberRedPacketMapper.add(t);
					if (result < 1) {
						serviceError = new ServiceException(AppErrorCode.ORDER_ADD_PRODUCT_DOWN_ERROR, AppErrorCode.ORDER_ADD_PRODUCT_DOWN_ERROR.getErrMsg());
						throw serviceError;
					}
				}
				//返还下单时扣减的库存
				List<ShoppingShopGoodsModel> stockList = new ArrayList<ShoppingShopGoodsModel>();
				// Lines come from the order loaded by queryById, and each adds its quantity back:
				// a line of 3 sends +3. A null quantity sends 0, and an order with no lines
				// restores nothing.
				if (queryModel.getFoodOrdersInfo() != null) {
					for (FoodOrdersInfo item : queryModel.getFoodOrdersInfo()) {
						ShoppingShopGoodsModel pro = new ShoppingShopGoodsModel();
						pro.setId(item.getGoods_id());
						pro.setGoods_num(item.getPay_num()==null?0:item.getPay_num());
						stockList.add(pro);
					}
				}
				if (stockList.size() > 0 && productmapper.updateStockBatch(stockList) < 1) {
					serviceError = new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
					throw serviceError;
				}
				//更新订单为已取消
				FoodOrdersModel model = new FoodOrdersModel();

				// The order is set to "9" only after the refund and stock steps succeed, so a
				// failure there leaves the order in state "0".
				model.setState("9");
				model.setCreate_date(DateUtil.getCurrDateTime());
				model.setId(order.getId());
				result = mapper.updateBySelective(model);
				if(result<1){
					serviceError = new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
					throw serviceError;
				}
				//取消成功后添加订单状态
				OrderStateModel orderStateModel = new OrderStateModel();
				orderStateModel.setStateid(UUID.randomUUID().toString());
				orderStateModel.setCreatedate(DateUtil.getCurrentDate());
				orderStateModel.setOrdeid(order.getId());
				orderStateModel.setStatedate(DateUtil.getCurrentDate());
				orderStateModel.setState("9");
				orderStateModel.setType(OrderStateModel.TYPE_FOODSHOP);

				result = orderStateMapper.add(orderStateModel);
				if (result < 1) {
					serviceError = new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
					throw serviceError;
				}

				result =1;
				session.commit();
			} catch (Exception e) {
				if (session != null) {
					session.rollback(true);
				}
			 if (serviceError != null) {
					throw serviceError;
				} else
					throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, e.getMessage());
			}
			
		} finally {
			if (session != null) {
				session.close();
			}
		}
		return result;
	}


	/**
	 * 分页列出满足条件的数据
	 * 
	 * @param model
	 * @return
	 * @throws ServiceException
	 */
	public static List<FoodOrdersModel> queryByList(FoodOrdersModel model) throws ServiceException {
		SqlSession session = null;
		List<FoodOrdersModel> record = new ArrayList<FoodOrdersModel>();
		try {
			// Replaces the pagination page with SysCode.getPager(page, rows) before the query,
			// which changes the caller's model. The model must carry a pagination object.
			model.getPagination().setPage(SysCode.getPager(model.getPagination().getPage(), model.getPagination().getRows()));
			session = SqlSessionUtil.getSessionFactory().openSession();
			FoodOrdersMapper mapper = session.getMapper(FoodOrdersMapper.class);
			record = mapper.queryByList(model);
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
	 * 分页查询消费记录列表
	 */
	public static List<FoodOrdersModel> queryConsumeList(ConsumeListRequestParam param) throws ServiceException {
		// Same paging conversion as queryByList, applied to the consume-list parameters before
		// querying.
		SqlSession session = null;
		List<FoodOrdersModel> record = new ArrayList<FoodOrdersModel>();
		try {
			param.getPagination().setPage(SysCode.getPager(param.getPagination().getPage(), param.getPagination().getRows()));
			session = SqlSessionUtil.getSessionFactory().openSession();
			FoodOrdersMapper mapper = session.getMapper(FoodOrdersMapper.class);
			record = mapper.queryConsumeList(param);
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
	 * Uses the same param as queryConsumeList but leaves the page untouched, so the count does not
	 * depend on the page converted there.
	 */
	public static int queryConsumeCount(ConsumeListRequestParam param) throws ServiceException {
		SqlSession session = null;
		int record = 0;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			FoodOrdersMapper mapper = session.getMapper(FoodOrdersMapper.class);
			record = mapper.queryConsumeCount(param);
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
	 * 分页列出满足条件的数据总数
	 * 
	 * @param model
	 * @return
	 * @throws ServiceException
	 */
	public static int queryByCount(FoodOrdersModel model) throws ServiceException {
		// Counts with the filters of queryByList and does not convert the page, so one model can
		// be used for both calls.
		SqlSession session = null;
		int record = 0;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			FoodOrdersMapper mapper = session.getMapper(FoodOrdersMapper.class);
			record = mapper.queryByCount(model);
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
	 * 根据id查
	 * 
	 * @param orderid
	 * @return
	 * @throws ServiceException
	 */
	public static FoodOrdersModel queryById(String orderid) throws ServiceException {
		// Loads one order in a short-lived session. orderDone, orderPrint and orderCancel treat a
		// null result as a missing order.
		SqlSession session = null;
		FoodOrdersModel record = null;
		try {

			session = SqlSessionUtil.getSessionFactory().openSession();
			FoodOrdersMapper mapper = session.getMapper(FoodOrdersMapper.class);
			record = mapper.queryById(orderid);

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
	 * 支付单号对应的订单：总单号（SHOP 开头，下单时的 payorderid）下的各订单，或 id 为该单号的一个订单
	 */
	public static List<FoodOrdersModel> queryByPayNo(String payNo) throws ServiceException {
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			// The session is closed without a commit, since only a query runs on it.
			return session.getMapper(FoodOrdersMapper.class).queryByPayNo(payNo);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
	}

	/**
	 * 记录在线支付：支付单号下未付款的订单置为已付款（支付方式 payType）并记录订单状态，其余订单不变
	 * @return 新置为已付款的订单数
	 */
	public static int orderHavePay(String payNo, String payType) throws ServiceException {
		// Each order under the pay number is tried on its own inside one transaction. An order the
		// mapper leaves unchanged gets no state row and is not counted.
		SqlSession session = null;
		int result = 0;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			FoodOrdersMapper mapper = session.getMapper(FoodOrdersMapper.class);
			OrderStateMapper orderStateMapper = session.getMapper(OrderStateMapper.class);
			// The pay number is resolved through the same query as queryByPayNo, so it can be
			// either a combined SHOP number or a single order id.
			for (FoodOrdersModel order : mapper.queryByPayNo(payNo)) {
				FoodOrdersModel paid = new FoodOrdersModel();
				paid.setId(order.getId());
				paid.setPay_type(payType);
				// Only the id and pay type are passed, so mapper.orderHavePay decides which
				// columns change.
				if (mapper.orderHavePay(paid) > 0) {
					OrderStateModel orderStateModel = new OrderStateModel();
					orderStateModel.setStateid(UUID.randomUUID().toString());
					orderStateModel.setCreatedate(DateUtil.getCurrentDate());
					orderStateModel.setOrdeid(order.getId());
					orderStateModel.setStatedate(DateUtil.getCurrentDate());
					orderStateModel.setState("1");
					orderStateModel.setType(OrderStateModel.TYPE_FOODSHOP);
					orderStateMapper.add(orderStateModel);
					// The count covers only orders changed by this call, so calling again with the
					// same pay number counts only orders the mapper still changes.
					result++;
				}
			}
			session.commit();
		} catch (Exception e) {
			if (session != null) {
				session.rollback(true);
			}
			// Any failure rolls back every order under this pay number together, and the caller
			// gets CONNECT_DB_FAIL with the stack trace.
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
		return result;
	}
}
