/*
 * Persists shop orders through MyBatis. add turns one checkout, already split into per-shop
 * orders, into priced order rows, item rows, status-history rows and a parent order, and also
 * makes the stock deductions, red-packet deductions and cart removals. orderPrint moves a single
 * order from "1" to "2", orderDone from "2" to "3", and orderCancel from "0" to "9"; each checks
 * the current state and the caller's ownership before writing and adds a status row built by
 * bulidModel. orderHavePay sets state "1", while queryById, queryByList and queryByCount only
 * read. add, orderDone, orderPrint, orderCancel and orderHavePay each open their own session,
 * commit only after every checked write reports at least one row, and roll back and raise
 * ServiceException on any exception.
 */
package com.evlavik.dao.shopOrder;

import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.common.SqlSessionUtil;
import com.evlavik.common.SysCode;
import com.evlavik.common.emay.demo.EmaySendsmsClient;
import com.evlavik.data.memberaddr.AddrMapper;
import com.evlavik.data.orderState.OrderStateMapper;
import com.evlavik.data.redPacket.MemberRedPacketMapper;
import com.evlavik.data.shop.ShopMapper;
import com.evlavik.data.shopGoods.ShopGoodsMapper;
import com.evlavik.data.shopOrder.ShopOrdersInfoMapper;
import com.evlavik.data.shopOrder.ShopOrdersMapper;
import com.evlavik.data.shopOrder.UnionOrderMapper;
import com.evlavik.data.shopcart.ShopcartMapper;
import com.evlavik.data.sysMessage.SysMessageMapper;
import com.evlavik.data.userInfo.UserMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.AddrModel;
import com.evlavik.model.db.FoodOrdersInfo;
import com.evlavik.model.db.FoodOrdersModel;
import com.evlavik.model.db.MemberRedPacket;
import com.evlavik.model.db.OrderStateModel;
import com.evlavik.model.db.ShopOrderInfoModel;
import com.evlavik.model.db.ShopOrderModel;
import com.evlavik.model.db.ShoppingShopGoodsModel;
import com.evlavik.model.db.ShoppingShopInfoModel;
import com.evlavik.model.db.SysMessageModel;
import com.evlavik.model.db.UninOrderModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;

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
 * 商城订单信息数据访问
 */
public class ShopOrdersDao {

	/**
	 * 根据id查询订单信息
	 * @param orderid
	 * @return ShopOrderModel
	 * @throws ServiceException
	 */
	public static ShopOrderModel queryById(String orderid) throws ServiceException {
		// Reads one order in a short-lived session and returns what the mapper yields, which is
		// null when no row matches. Any failure, including failing to open the session, becomes
		// CONNECT_DB_FAIL carrying the full stack trace.
		SqlSession session = null;
		ShopOrderModel record = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			ShopOrdersMapper mapper = session
					.getMapper(ShopOrdersMapper.class);
			record = mapper.queryById(orderid);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
					ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
		return record;
	}

	/**
	 * 创建订单
	 * @param goodsModelList
	 * @return
	 * @throws ServiceException
	 */
	public static UninOrderModel add(List<ShopOrderModel> goodsModelList) throws ServiceException {
		// Every mapper below comes from this one session, so a ServiceException thrown anywhere
		// rolls back all inserts and updates made so far. With a null or empty list nothing is
		// written and an empty UninOrderModel is returned.
		SqlSession session = null;
		UninOrderModel unionOrder = new UninOrderModel();
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			ShopOrdersMapper mapper = session.getMapper(ShopOrdersMapper.class);
			ShopOrdersInfoMapper  itemmapper = session.getMapper(ShopOrdersInfoMapper.class);
			AddrMapper addrmapper = session.getMapper(AddrMapper.class);
			ShopMapper shopmapper = session.getMapper(ShopMapper.class);
			ShopGoodsMapper productmapper = session.getMapper(ShopGoodsMapper.class);
			OrderStateMapper orderStateMapper = session.getMapper(OrderStateMapper.class);
			UserMapper userMapper = session.getMapper(UserMapper.class);
			MemberRedPacketMapper memberRedPacketMapper = session.getMapper(MemberRedPacketMapper.class);
			UnionOrderMapper unionOrderMapper = session.getMapper(UnionOrderMapper.class);
			ShopcartMapper shopcartMapper = session.getMapper(ShopcartMapper.class);
			SysMessageMapper smsmapper = session.getMapper(SysMessageMapper.class);
			// Only orders that pass every check reach this list, and they are inserted in one
			// batch after the loop.
			List<ShopOrderModel> orderList = new ArrayList<ShopOrderModel>();//订单集合
			List<ShopOrderInfoModel> insertItemList = null;
			Map<String,Object> map = new HashMap<String, Object>();
			// Holds one usage record per order that spent red packet, saved in one batch after the
			// loop.
			List<MemberRedPacket> memberRedPacketList = new ArrayList<MemberRedPacket>();
			boolean redPacketChenge = false;//只要一笔订单使用了红包，将更新用户所剩红包金额
			String unionOrderId = "";
			// Stock deltas from every order build up here and are applied with a single
			// updateStockBatch once every order has been validated.
			List<ShoppingShopGoodsModel> updatProductList= new ArrayList<ShoppingShopGoodsModel>(); 
			if(goodsModelList != null && goodsModelList.size() > 0){
				//订单编号
				String maxOrderid = mapper.getMaxOrderid();
				unionOrderId ="SHOP"+maxOrderid;
				// The member is read from the first order only. Their red-packet balance becomes a
				// running total that later orders draw down in list order.
				UserModel userModel = userMapper.queryById(goodsModelList.get(0).getMember_id());
				Float memberRedPacket = Constant.formatFloat2Num(userModel.getRed_packet());
				for (ShopOrderModel goodsModel : goodsModelList) {
				// Collects just the goods ids of this order's items, so queryByIdList can fetch
				// current price, stock and shop for all of them at once.
				FoodOrdersModel idQuery = new FoodOrdersModel();// queryByIdList 读取明细的商品id
				for (ShopOrderInfoModel item : goodsModel.getOrderItemList()) {
					FoodOrdersInfo idItem = new FoodOrdersInfo();
					idItem.setGoods_id(item.getGoods_id());
					idQuery.getFoodOrdersInfo().add(idItem);
				}
				List<ShoppingShopGoodsModel> proList = productmapper.queryByIdList(idQuery);
				if(proList!= null && proList.size() > 0){
					//判断订单中的商品是否为同一家
					if(!isSigleShop(proList)){
						throw new ServiceException(AppErrorCode.ORDER_ADD_SHOP_ERROR,AppErrorCode.ORDER_ADD_SHOP_ERROR.getErrMsg());
					}
					//商品都同属一家，获取门店信息
					 ShoppingShopInfoModel shop= shopmapper.queryById(proList.get(0).getShop_id());
					 //保存商家id
					 goodsModel.setShop_id(shop.getId());
					 goodsModel.setShopmemberId(shop.getMember_id());
					 goodsModel.setShopPhone(shop.getPhone());
					 goodsModel.setShopname(shop.getName());
					 //重新计算总金额
					 
					 Float totalMoney = Float.valueOf(0);
					 Float redpacket= 0f;
					 // The total is rebuilt from database prices times requested quantities, e.g.
					 // items 2×10.00 and 1×5.00 give 25.00. Items whose goods id has no database
					 // row add nothing.
					 for (ShopOrderInfoModel ordersInfo : goodsModel.getOrderItemList()) {
						 for (ShoppingShopGoodsModel pro : proList) {
							  if(StringUtils.equals(ordersInfo.getGoods_id(), pro.getId())){
								 totalMoney = totalMoney +Constant.formatFloat2Num(ordersInfo.getPay_num().intValue() * Constant.formatFloat2Num(pro.getPrice()));
							  }
							
						}
					}
				    
					 Float postFee = Float.valueOf(0);
					 // A delivery fee applies only when the shop sets a positive free-shipping
					 // threshold and the goods total is below it. For example, threshold 30.00,
					 // total 25.00 and post_money 6.00 give goods_total 31.00. A null or zero
					 // threshold means no fee.
					 if(shop.getFree_money()!= null && shop.getFree_money()> 0 && totalMoney <  shop.getFree_money()){
						//计算配送费,如果总金额低于免运费金额，收费
						 postFee = Constant.formatFloat2Num(shop.getPost_money());
					 }
					 goodsModel.setPost_fee(postFee);
					 totalMoney = Constant.formatFloat2Num(totalMoney)+Constant.formatFloat2Num(postFee);
					 goodsModel.setGoods_total(totalMoney);//保存总金额
					 
					 // Red packet is applied only when the order asks for it and the running
					 // balance is still positive. With balance 20.00 and total 31.00, the order
					 // pays 11.00 and the balance drops to 0. With balance 40.00, it pays 0, uses
					 // 31.00 and leaves 9.00 for the next order.
					 if(goodsModel.getIsRedPacket()==1&& memberRedPacket > 0){
						 if(totalMoney >= memberRedPacket ){
							 goodsModel.setPay_total(Constant.formatFloat2Num(totalMoney) -Constant.formatFloat2Num(memberRedPacket));
							 goodsModel.setRed_packet(Constant.formatFloat2Num(memberRedPacket));
							 redpacket =Constant.formatFloat2Num(memberRedPacket);
							 memberRedPacket = 0f;
						 }else{
							 goodsModel.setPay_total(0f);
							 goodsModel.setRed_packet(Constant.formatFloat2Num(totalMoney));
							 redpacket =totalMoney;
							 memberRedPacket = memberRedPacket -Constant.formatFloat2Num(totalMoney);
						 }
						 redPacketChenge = true;
						// 保存红包使用记录
						SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						MemberRedPacket t = new MemberRedPacket();
						t.setId(UUID.randomUUID().toString());
						t.setDate_time(df.format(new Date()));
						t.setFlag("0");
						t.setRed_packet(Constant.formatFloat2Num(redpacket));//消费红包金额
						t.setMember_id(userModel.getId());//会员id
						t.setInfo("商城使用红包");
						t.setType("4");
						memberRedPacketList.add(t);
					 }else{
						 // Orders that skip red packets pay the full total, delivery fee included.
						 goodsModel.setPay_total(Constant.formatFloat2Num(totalMoney));
						 goodsModel.setRed_packet(0f);
					 }
					 
					 //重新清洗一遍购买商品的信息
					 List<ShopOrderInfoModel> itemList = clearItemList(proList,goodsModel.getOrderItemList());
					 try {
						 //判断商品是否足够，并获取最终入库的商品信息
						 map = isProductAllValid(proList,itemList,goodsModel,shop,productmapper);
						 // The rebuilt item rows carry database names and prices, and they replace
						 // the client's items on the order further down.
						 insertItemList = map.get("orderItemList")==null?null:(List<ShopOrderInfoModel>)map.get("orderItemList");
						 //需要更新库存的商品
						 List<ShoppingShopGoodsModel> updatProduct = map.get("updatProduct")==null?null:(List<ShoppingShopGoodsModel>)map.get("updatProduct");
						 if(updatProduct != null && updatProduct.size() >0){
							 for (ShoppingShopGoodsModel goods : updatProduct) {
								 updatProductList.add(goods);
							}
						 }
					} catch (ServiceException e) {
						throw e;
					}
					// An order left with no valid items is rejected with the same error as
					// unavailable goods.
					if(insertItemList == null || insertItemList.size() ==0){
						throw new ServiceException(AppErrorCode.ORDER_ADD_PRODUCT_DOWN_ERROR,AppErrorCode.ORDER_ADD_PRODUCT_DOWN_ERROR.getErrMsg());
					}
					//获取收货地址最新信息
					String addr =goodsModel.getAddress_id();
					AddrModel aModel = addrmapper.queryById(addr);
					
					// The address must exist and belong to the same member as the order. Its parts
					// are then copied onto the order as plain text.
					if(aModel == null || !StringUtils.equals(aModel.getMember_id(), goodsModel.getMember_id())){
						throw new ServiceException(AppErrorCode.ORDER_ADD_ADDR_ERROR,AppErrorCode.ORDER_ADD_ADDR_ERROR.getErrMsg());
					}
					// Province, city and area fall back to empty text when empty, while
					// loc_address and info are appended as they are.
					goodsModel.setAddr(StringUtils.defaultIfEmpty(aModel.getProvincename(),"")+StringUtils.defaultIfEmpty(aModel.getCityname(),"")+StringUtils.defaultIfEmpty(aModel.getAreaname(),"")+aModel.getLoc_address()+aModel.getInfo());
					goodsModel.setLinkname(aModel.getName());
					goodsModel.setLinkphone(aModel.getPhone());
					goodsModel.setOrderItemList(insertItemList);
				}else{
					// Reached when the database returned no row for any of the order's goods ids.
					throw new ServiceException(AppErrorCode.ORDER_ADD_PRODUCT_DOWN_ERROR,AppErrorCode.ORDER_ADD_PRODUCT_DOWN_ERROR.getErrMsg());
				}
				goodsModel.setPayorderid(unionOrderId);
				orderList.add(goodsModel);
			  }
			   //处理红包金额
			   if(redPacketChenge){
				   //判断是否使用红包，并更新用户的红包信息
					UserModel updateUserModel = new UserModel();
					updateUserModel.setId(userModel.getId());
					// Applies the amount used by all the orders as a difference to the current
					// balance, not as an absolute value.
					updateUserModel.setRed_packet(memberRedPacket - Constant.formatFloat2Num(userModel.getRed_packet()));
					// Zero rows updated aborts and rolls back the whole checkout.
					int userCount = userMapper.updateMoney(updateUserModel);
				 	if(userCount < 1){
				 		throw new ServiceException(AppErrorCode.ORDER_ADD_PRODUCT_DOWN_ERROR,AppErrorCode.ORDER_ADD_PRODUCT_DOWN_ERROR.getErrMsg());
				 	}
				}
			}
			// Each entry carries the negative quantity built in isProductAllValid. The check only
			// requires that at least one row is reported.
			if(updatProductList != null && updatProductList.size() > 0){
				int updateCount =  productmapper.updateStockBatch(updatProductList);
				 if(updateCount < 1){
					 throw new ServiceException(AppErrorCode.ORDER_ADD_PRODUCT_DOWN_ERROR,AppErrorCode.ORDER_ADD_PRODUCT_DOWN_ERROR.getErrMsg());
				 }
			}
		   //保存使用记录
		   if(memberRedPacketList != null && memberRedPacketList.size() >0 ){
			   int redCount = memberRedPacketMapper.addBatch(memberRedPacketList );
			   if(redCount < 1){
				   throw new ServiceException(AppErrorCode.ORDER_ADD_PRODUCT_DOWN_ERROR,AppErrorCode.ORDER_ADD_PRODUCT_DOWN_ERROR.getErrMsg());
			   }
		   }
			//循环处理完所有商家订单
			if(orderList != null && orderList.size() > 0){
			   //保存总单信息
				  Float price = Float.valueOf(0);
				  // The parent total is the sum of pay_total after red packets, so delivery fees
				  // are included; a null pay_total counts as 0.
				  for (ShopOrderModel order : orderList) {
					  price = (order.getPay_total()==null?0f:order.getPay_total())+price;
				  }
				  unionOrder.setInfo("商城订单总单");
				  unionOrder.setUninorderid(unionOrderId);
				  unionOrder.setPrice(price);
				  unionOrder.setMemberid(orderList.get(0).getMember_id());
				  int unionOrderCount = unionOrderMapper.add(unionOrder );
				  if(unionOrderCount < 1){
					  throw new ServiceException(AppErrorCode.ORDER_ADD_PRODUCT_DOWN_ERROR,AppErrorCode.ORDER_ADD_PRODUCT_DOWN_ERROR.getErrMsg());
				  }
				  //总金额为0时直接置为已支付，并向每位商家发送一条短信
				  if (price.floatValue() == 0) {
					for (ShopOrderModel order : orderList) {
						order.setState("1");
						order.setPay_date(DateUtil.getCurrDateTime());
						order.setPaystate("1");
						String content ="【葫芦包】尊敬的商家 "+StringUtils.defaultIfEmpty(order.getShopname(),"")
								+"您好，您的商店收到了新订单，请注意查看（"+DateUtil.getCurrDateTime()+"）";
						
						sendSmsMessage(order.getShopPhone(), content,smsmapper);
					}
				}
				//保存订单信息
				int orderCount = mapper.addBatch(orderList);
				if(orderCount <1){
					throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
				}
				// insertItemList is reused to gather the items of all orders for a single batch
				// insert.
				insertItemList = new ArrayList<ShopOrderInfoModel>();
				List<OrderStateModel> orderStateList  = new ArrayList<OrderStateModel>();
				List<String> shopcartIdList = new ArrayList<String>();
				for (ShopOrderModel orders : orderList) {
					for (ShopOrderInfoModel items : (List<ShopOrderInfoModel>)orders.getOrderItemList()) {
						items.setOrder_id(""+orders.getId());
						// Only items that came from a cart row add an id here; those cart rows are
						// deleted after the items are saved.
						if(StringUtils.isNotBlank(items.getShopcartid())){
							shopcartIdList.add(items.getShopcartid());
						}
						insertItemList.add(items);
					}
					// Each order gets one status row carrying its own state and a date parsed from
					// pay_date. A zero-total checkout adds a second row with state "1".
					OrderStateModel orderStateModel = new OrderStateModel();
					orderStateModel.setStateid(UUID.randomUUID().toString());
					orderStateModel.setCreatedate(DateUtil.getCurrentDate());
					orderStateModel.setOrdeid(orders.getId());
					orderStateModel.setStatedate(DateUtil.getDateFromString(orders.getPay_date()));
					orderStateModel.setState(orders.getState());
					orderStateModel.setType(OrderStateModel.TYPE_SHOP);
					orderStateList.add(orderStateModel);
					
					if (price.floatValue() == 0) {
						OrderStateModel orderStateModel2 = new OrderStateModel();
						orderStateModel2.setStateid(UUID.randomUUID().toString());
						orderStateModel2.setCreatedate(DateUtil.getCurrentDate());
						orderStateModel2.setOrdeid(orders.getId());
						orderStateModel2.setStatedate(DateUtil.getDateFromString(orders.getPay_date()));
						orderStateModel2.setState("1");
						orderStateModel2.setType(OrderStateModel.TYPE_SHOP);
						orderStateList.add(orderStateModel2);
					}
				}
			
				//保存订单详情信息
				int itemCount = itemmapper.addBatch(insertItemList);
				
				if(itemCount < 1){
					throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
				}
				int orderStateCount = orderStateMapper.addBatch(orderStateList);
				
				if(orderStateCount < 1){
					throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
				}
				if(shopcartIdList.size() > 0){
					int cartCount = shopcartMapper.deleteBatch(shopcartIdList);
					if(cartCount < 1){
						throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
					}
				}
			}
			// Nothing is stored unless this forced commit is reached.
			session.commit(true);
		} catch (Exception e) {
			if (session != null) {
				session.rollback(true);
			}
			// A ServiceException is rebuilt from its code and message. Any other exception becomes
			// CONNECT_DB_FAIL with its message.
			if (e instanceof ServiceException) {
				throw new ServiceException(((ServiceException)e).getErrorCode(),
						((ServiceException)e).getMessage());
			}
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
					e.getMessage());
		} finally {
			if (session != null) {
				session.close();
			}
		}
		return unionOrder;
	}


	/**
	 * Does nothing for a blank phone. Otherwise it sends the text to that one number and stores a
	 * message row with a random UUID through the caller's mapper. That row therefore commits or
	 * rolls back with the caller's session, and its insert count is not checked.
	 */
	public static void sendSmsMessage(String phone ,String content,SysMessageMapper smsmapper) {
		if (StringUtils.isNotBlank(phone)) {
			EmaySendsmsClient.sendTextSMS(new String[]{phone},content);
			SysMessageModel sms = new SysMessageModel();
			sms.setPhone(phone);
			sms.setContent(content);
			sms.setId(UUID.randomUUID().toString());
			smsmapper.insertMessage(sms);
		}
	
	}


	/**
	 * 判断商品是否全部有效（检查数据库和请求的商品信息），返回需要修改库存的商品列表,和需要保存的订单明细信息
	 * @param proList
	 * @param itemList
	 * @param goodsModel
	 * @param shop
	 * @param productmapper
	 * @return
	 * @throws ServiceException 
	 */
	private static Map<String,Object> isProductAllValid(List<ShoppingShopGoodsModel> proList,
			List<ShopOrderInfoModel> itemList, ShopOrderModel goodsModel, ShoppingShopInfoModel shop,
			ShopGoodsMapper productmapper) throws ServiceException {
		// For each cleaned item, looks up its database product and requires a quantity of at least
		// 1 and stock at least that large. For example, stock 3 with quantity 5 fails with
		// ORDER_ADD_NOT_ENOUGH naming the product. Returns "orderItemList", new item rows with
		// fresh ids and database price and name, and "updatProduct", the stock deltas.
		List<ShopOrderInfoModel> insertList = new ArrayList<ShopOrderInfoModel>();
		List<ShoppingShopGoodsModel> updatProduct = new ArrayList<ShoppingShopGoodsModel>();
		 for (ShopOrderInfoModel item : itemList) {
			 ShoppingShopGoodsModel p = getBuyNumFormList(proList,item.getGoods_id());
			 
			 // A null quantity counts as 0 and is rejected with ORDER_ADD_PRODUCT_NUM_ERROR.
			 int num=item.getPay_num()==null?0:item.getPay_num();
			 if(num<=0){
				 throw new ServiceException(AppErrorCode.ORDER_ADD_PRODUCT_NUM_ERROR,AppErrorCode.ORDER_ADD_PRODUCT_NUM_ERROR.getErrMsg());
			 }
			 int stockNum=Constant.formatIntegerNum(p.getGoods_num());
			 if(stockNum<num){
				throw new ServiceException(AppErrorCode.ORDER_ADD_NOT_ENOUGH,"对不起，商品"+StringUtils.defaultIfEmpty(p.getName(),"")+"库存不足，请返回刷新重新下单！");
			 }
			 ShoppingShopGoodsModel pro = new ShoppingShopGoodsModel();
			 pro.setId(p.getId());
			 // Negative delta; orderCancel sends the same quantity as a positive value through the
			 // same updateStockBatch.
			 pro.setGoods_num(-num);
			 updatProduct.add(pro);
			 ShopOrderInfoModel ot = new ShopOrderInfoModel();
			 ot.setId(UUID.randomUUID().toString());
			 ot.setGoods_id(item.getGoods_id());
			 ot.setPay_num(num);
			 ot.setGoods_price(p.getPrice());
			 ot.setGoods_name(p.getName());
			 ot.setShopcartid(item.getShopcartid());
			 insertList.add(ot);
		}
		Map<String,Object> map = new HashMap<String, Object>();
		map.put("orderItemList", insertList);
		map.put("updatProduct", updatProduct);
		return map;
	}


	/**
	 * 从所有库存商品集合中获取需要购买的商品
	 * @param proList
	 * @param goods_id
	 * @return
	 */
	private static ShoppingShopGoodsModel getBuyNumFormList(List<ShoppingShopGoodsModel> proList,
			String goods_id) {
		// Linear search returning the first product whose id equals goods_id, or null when the
		// list is null or has no match. Items reaching it from isProductAllValid have passed
		// clearItemList, so a match exists there.
		if(proList!= null){
			for (ShoppingShopGoodsModel item : proList) {
				if(StringUtils.equals(item.getId(), goods_id)){
					return item;
				}
			}
		}
		return null;
	}


	/**
	 * 清洗订单项，只留有效的
	 * @param proList
	 * @param orderItemList
	 * @return
	 */
	private static List<ShopOrderInfoModel> clearItemList(List<ShoppingShopGoodsModel> proList,
			List<ShopOrderInfoModel> orderItemList){
		// Keeps, in their original order, the items that have a matching product id. The break
		// adds an item once even if its id repeats in proList.
		List<ShopOrderInfoModel> itemList = new ArrayList<ShopOrderInfoModel>();
		for (ShopOrderInfoModel m : orderItemList) {
			for (ShoppingShopGoodsModel pro : proList) {
				if(StringUtils.equals(pro.getId(), m.getGoods_id())){
					itemList.add(m);
					break;
				}
			}
		}
		return itemList;
	}


	/**
	 * 判断订单中的商品是否为同一家
	 * @param proList
	 * @return
	 */
	private static boolean isSigleShop(List<ShoppingShopGoodsModel> proList) {
		// Collects distinct shop ids and returns true only when exactly one exists, so an empty
		// list returns false. Null shop ids count as one shared distinct value.
		List<String> shopList = new ArrayList<String>();
		for (ShoppingShopGoodsModel p : proList) {
			if(!isRepeatShop(shopList,p.getShop_id())){
				shopList.add(p.getShop_id());
			}
		}
		if(shopList.size() == 1){
			return true;
		}
		return false;
	}


	/**
	 * 是否是已经记录的商家
	 * @param shopList
	 * @param shopid
	 * @return
	 */
	private static boolean isRepeatShop(List<String> shopList,
			String shopid) {
		// Null-safe membership test: StringUtils.equals treats two nulls as equal, and a null list
		// gives false.
		if(shopList!= null){
			for (String temp : shopList) {
				if(StringUtils.equals(temp, shopid)){
					return true;
				}
			}
		}
		return false;
	}


	/**
	 * 确认完成
	 * @param order
	 * @param userId
	 * @return
	 * @throws ServiceException
	 */
	public static int orderDone(ShopOrderModel order,String userId) throws ServiceException {
		// The order must exist, be in state "2" and belong to userId. It then becomes "3", with
		// pay_date reset to now and a status row of type "1".
		SqlSession session = null;
		int record = 0;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			ShopOrdersMapper mapper = session.getMapper(ShopOrdersMapper.class);
			OrderStateMapper orderStateMapper = session.getMapper(OrderStateMapper.class);
			ShopOrderModel querymodel = mapper.queryById(order.getId());
			//判断订单是否存在
			if(querymodel == null){
				throw new ServiceException(AppErrorCode.ORDER_EDIT_NOT_EXIST,AppErrorCode.ORDER_EDIT_NOT_EXIST.getErrMsg());
			}
			//判断是否配送中订单
			if(!StringUtils.equals(querymodel.getState(), "2")){
				throw new ServiceException(AppErrorCode.ORDER_EDIT_STATUS_ERROR,AppErrorCode.ORDER_EDIT_STATUS_ERROR.getErrMsg());
			}
			//判断是否自己的订单
			if(StringUtils.equals(querymodel.getState(), "2")&&!StringUtils.equals(querymodel.getMember_id(), userId)){
				throw new ServiceException(AppErrorCode.ORDER_EDIT_NOT_OWNER,AppErrorCode.ORDER_EDIT_NOT_OWNER.getErrMsg());
			}
			//判断是否已经完成
			if(StringUtils.equals(querymodel.getState(), "3")){
				throw new ServiceException(AppErrorCode.ORDER_EDIT_IS_DONE,AppErrorCode.ORDER_EDIT_IS_DONE.getErrMsg());
			}
			// The update object carries only id, state and pay_date.
			ShopOrderModel model  = new ShopOrderModel();
			model.setState("3");
			model.setId(order.getId());
			model.setPay_date(DateUtil.getCurrDateTime());
			
			int count = mapper.updateBySelective(model);
			if(count <1){
				throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
			}
			 OrderStateModel orderStateModel = bulidModel(order.getId(),"3","1");
			//插入订单状态表
			int orderStateCount   = orderStateMapper.add(orderStateModel);
			if(orderStateCount <1){
				throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
			}
			// record becomes 1 only after the commit succeeds.
			session.commit();
			record =1;
		} catch (Exception e) {
			if (session != null) {
				session.rollback(true);
			}
			if (e instanceof ServiceException) {
				throw (ServiceException) e;
			}
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
					e.getMessage());
		} finally {
			if (session != null) {
				session.close();
			}
		}
		return record;
	}

	/**
	 * 商家发货
	 * @param order
	 * @param userId
	 * @return
	 * @throws ServiceException
	 */
	public static int orderPrint(ShopOrderModel order,String userId) throws ServiceException {
		// Finds the shop whose member_id is userId, then requires the order to be in state "1" and
		// owned by that shop. It stores state "2", pay_date now and the express details, adds a
		// status row and texts the buyer. If userId owns no shop, reading its id fails and the
		// call ends as CONNECT_DB_FAIL.
		SqlSession session = null;
		int record = 0;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			ShopOrdersMapper mapper = session.getMapper(ShopOrdersMapper.class);
			OrderStateMapper orderStateMapper = session.getMapper(OrderStateMapper.class);
			ShopMapper shopmapper = session.getMapper(ShopMapper.class);
			SysMessageMapper smsmapper =  session.getMapper(SysMessageMapper.class);
			UserMapper userMapper = session.getMapper(UserMapper.class);
			ShoppingShopInfoModel foodm = new ShoppingShopInfoModel();
			foodm.setMember_id(userId);
			ShoppingShopInfoModel foodShopmodel = shopmapper.queryModelByMemberId(foodm);
			ShopOrderModel queryModel = mapper.queryById(order.getId());
			//判断订单是否存在
			if(queryModel == null){
				throw new ServiceException(AppErrorCode.ORDER_EDIT_NOT_EXIST,AppErrorCode.ORDER_EDIT_NOT_EXIST.getErrMsg());
			}
			//判断是否待发货状态中订单
			if(!StringUtils.equals(queryModel.getState(), "1")){
				throw new ServiceException(AppErrorCode.ORDER_EDIT_STATUS_ERROR,AppErrorCode.ORDER_EDIT_STATUS_ERROR.getErrMsg());
			}
			//判断是否自己的订单
			if(!StringUtils.equals(queryModel.getShop_id(), foodShopmodel.getId())){
				throw new ServiceException(AppErrorCode.ORDER_EDIT_NOT_OWNER,AppErrorCode.ORDER_EDIT_NOT_OWNER.getErrMsg());
			}
			ShopOrderModel model  = new ShopOrderModel();
			model.setState("2");
			model.setPay_date(DateUtil.getCurrDateTime());
			model.setId(order.getId());
			model.setExpress_name(order.getExpress_name());
			model.setExpress_num(order.getExpress_num());
			model.setService_call(order.getService_call());
			int count = mapper.updateBySelective(model);
			if(count <1){
				throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
			}
			OrderStateModel orderStateModel = bulidModel(order.getId(),"2","1");
			//插入订单状态表
			int orderStateCount   = orderStateMapper.add(orderStateModel);
			if(orderStateCount <1){
				throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
			}
			//发送短信至用户
			UserModel userModel = userMapper.queryById(queryModel.getMember_id());
			if(userModel != null){
				// Greets the buyer by nick name, falling back to their phone number when the nick
				// name is empty. No text is sent when the user is missing or the phone is blank.
				String content ="【葫芦包】尊敬的买家 "+StringUtils.defaultIfEmpty(userModel.getNick_name(),userModel.getPhone())
						+"您好，您的订单已发货成功，请注意查看（"+DateUtil.getCurrDateTime()+"）";
				sendSmsMessage(userModel.getPhone(), content,smsmapper);
			}
			record =1;
			session.commit();
		} catch (Exception e) {
			if (session != null) {
				session.rollback(true);
			}
			if (e instanceof ServiceException) {
				throw (ServiceException) e;
			}
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
					e.getMessage());
		} finally {
			if (session != null) {
				session.close();
			}
		}
		return record;
	}
	
	/**
	 * Creation and state dates are both the current date. orderDone, orderPrint and orderCancel
	 * call it with type "1".
	 */
	private static OrderStateModel bulidModel(Long orderId,String state, String type) {
		OrderStateModel orderStateModel = new OrderStateModel();
		orderStateModel.setStateid(UUID.randomUUID().toString());
		orderStateModel.setCreatedate(DateUtil.getCurrentDate());
		orderStateModel.setOrdeid(orderId);
		orderStateModel.setStatedate(DateUtil.getCurrentDate());
		orderStateModel.setState(state);
		orderStateModel.setType(type);
		return orderStateModel;
	}


	/**
	 * 订单取消
	 * @param order
	 * @param userId
	 * @return
	 * @throws ServiceException
	 */
	public static int orderCancel(ShopOrderModel order,String userId) throws ServiceException {
		// The order must exist, be in state "0" and belong to userId. Any red packet spent on it
		// is returned with a type "3" record, each item's quantity goes back to stock, and the
		// order becomes "9" with a status row, all in one transaction.
		SqlSession session = null;
		int record = 0;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			ShopOrdersMapper mapper = session.getMapper(ShopOrdersMapper.class);
			OrderStateMapper orderStateMapper = session.getMapper(OrderStateMapper.class);
			UserMapper userMapper = session.getMapper(UserMapper.class);
			MemberRedPacketMapper memberRedPacketMapper = session.getMapper(MemberRedPacketMapper.class);
			ShopOrderModel queryModel = mapper.queryById(order.getId());
			//判断订单是否存在
			if(queryModel == null){
				throw new ServiceException(AppErrorCode.ORDER_EDIT_NOT_EXIST,AppErrorCode.ORDER_EDIT_NOT_EXIST.getErrMsg());
			}
			//判断是否是待支付订单
			if(!StringUtils.equals(queryModel.getState(), "0")){
				throw new ServiceException(AppErrorCode.ORDER_EDIT_STATUS_ERROR,AppErrorCode.ORDER_EDIT_STATUS_ERROR.getErrMsg());
			}
			//判断是否自己的订单
			if(!StringUtils.equals(queryModel.getMember_id(), userId)){
				throw new ServiceException(AppErrorCode.ORDER_EDIT_NOT_OWNER,AppErrorCode.ORDER_EDIT_NOT_OWNER.getErrMsg());
			}
			// A null red_packet counts as 0, so orders placed without red packet skip the refund.
			// An order that used 20.00 passes +20.00 to updateMoney, the opposite sign of the
			// amount sent when ordering.
			Float redPacket = queryModel.getRed_packet()==null?0f:queryModel.getRed_packet();
			if(redPacket > 0){
				//判断是否使用红包，并还原用户的红包信息
				UserModel updateUserModel = new UserModel();
				updateUserModel.setId(queryModel.getMember_id());
				updateUserModel.setRed_packet(queryModel.getRed_packet());
				// UpdateMoney is used here, as when ordering, so the refund is applied to the
				// current balance.
				int userCount = userMapper.updateMoney(updateUserModel);
			 	if(userCount < 1){
			 		throw new ServiceException(AppErrorCode.ORDER_ADD_PRODUCT_DOWN_ERROR,AppErrorCode.ORDER_ADD_PRODUCT_DOWN_ERROR.getErrMsg());
			 	}
			 	
			 	// 保存红包返还记录
				MemberRedPacket t = new MemberRedPacket();
				t.setId(UUID.randomUUID().toString());
				t.setDate_time(DateUtil.getCurrDateTime());
				t.setFlag("0");
				t.setRed_packet(queryModel.getRed_packet());//返还红包金额
				t.setMember_id(queryModel.getMember_id());//会员id
				t.setInfo("客户取消订单，返回红包");
				t.setType("3");
				int redCount = memberRedPacketMapper.add(t );
			 	if(redCount < 1){
			 		throw new ServiceException(AppErrorCode.ORDER_ADD_PRODUCT_DOWN_ERROR,AppErrorCode.ORDER_ADD_PRODUCT_DOWN_ERROR.getErrMsg());
			 	}
				
			}
		
			//返还下单时扣减的库存
			List<ShoppingShopGoodsModel> stockList = new ArrayList<ShoppingShopGoodsModel>();
			// Uses the item list that queryById returns with the order. Quantities go in positive,
			// mirroring the negative deltas written by add, and a null pay_num restores 0.
			for (ShopOrderInfoModel item : queryModel.getOrderItemList()) {
				ShoppingShopGoodsModel pro = new ShoppingShopGoodsModel();
				pro.setId(item.getGoods_id());
				pro.setGoods_num(item.getPay_num()==null?0:item.getPay_num());
				stockList.add(pro);
			}
			// The goods mapper is fetched from the same session, so this update shares the
			// transaction. It is skipped when the order has no items.
			if(stockList.size() > 0 && session.getMapper(ShopGoodsMapper.class).updateStockBatch(stockList) < 1){
				throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
			}
			ShopOrderModel model  = new ShopOrderModel();
			model.setState("9");
			model.setPay_date(DateUtil.getCurrDateTime());
			model.setId(order.getId());
			
			int count = mapper.updateBySelective(model);
			if(count <1){
				throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
			}
			 OrderStateModel orderStateModel = bulidModel(order.getId(),"9","1");
			//插入订单状态表
			int orderStateCount   = orderStateMapper.add(orderStateModel);
			if(orderStateCount <1){
				throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
			}
			record =1;
			session.commit();
		} catch (Exception e) {
			if (session != null) {
				session.rollback(true);
			}
			if (e instanceof ServiceException) {
				throw (ServiceException) e;
			}
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
					e.getMessage());
		} finally {
			if (session != null) {
				session.close();
			}
		}
		return record;
	}

	
	/**
	 * 多条件查询订单信息
	 * @param model
	 * @return List<ShopOrderModel>
	 * @throws ServiceException
	 */
	public static List<ShopOrderModel> queryByList(ShopOrderModel model) throws ServiceException {
		// Before querying, replaces the caller's pagination page with the value SysCode.getPager
		// computes from page and rows, so the passed model is changed. Errors become
		// CONNECT_DB_FAIL with the full stack trace.
		SqlSession session = null;
		List<ShopOrderModel> record = new ArrayList<ShopOrderModel>();
		try {
			model.getPagination().setPage(SysCode.getPager(model.getPagination().getPage(),model.getPagination().getRows()));
			session = SqlSessionUtil.getSessionFactory().openSession();
			ShopOrdersMapper mapper = session
					.getMapper(ShopOrdersMapper.class);
			record = mapper.queryByList(model);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
					ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
		return record;
	}
	
	/**
	 * 根据查询条件查询总数
	 * @param model
	 * @return int
	 * @throws ServiceException
	 */
	public static int queryByCount(ShopOrderModel model) throws ServiceException {
		SqlSession session = null;
		int record = 0;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			ShopOrdersMapper mapper = session
					.getMapper(ShopOrdersMapper.class);
			// Takes the same filter model as queryByList but leaves its pagination untouched.
			record = mapper.queryByCount(model);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
					ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
		return record;
	}
	/**
	 * 客户已支付，将订单状态置为1并记录订单状态
	 * @param goodsModel
	 * @return
	 * @throws ServiceException
	 */
	public static int orderHavePay(ShopOrderModel goodsModel) throws ServiceException {
		// Does not read the order first, so no state or ownership check is made here. It writes
		// state "1" with pay_date now and a status row of type "0", failing with CONNECT_DB_FAIL
		// if no order row is updated.
		SqlSession session = null;
		int record = 0;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			ShopOrdersMapper mapper = session.getMapper(ShopOrdersMapper.class);
			OrderStateMapper orderStateMapper = session.getMapper(OrderStateMapper.class);
			ShopOrderModel model  = new ShopOrderModel();
			model.setState("1");
			model.setPay_date(DateUtil.getCurrDateTime());
			model.setId(goodsModel.getId());
			int count = mapper.updateBySelective(model);
			if(count <1){
				throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
			}
			//插入订单状态表
			OrderStateModel orderStateModel = new OrderStateModel();
			orderStateModel.setStateid(UUID.randomUUID().toString());
			orderStateModel.setCreatedate(DateUtil.getCurrentDate());
			orderStateModel.setOrdeid(goodsModel.getId());
			orderStateModel.setStatedate(DateUtil.getCurrentDate());
			orderStateModel.setState("1");
			orderStateModel.setType("0");
			int orderStateCount   = orderStateMapper.add(orderStateModel);
			if(orderStateCount <1){
				throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
			}
			
			session.commit();
			record =1;
		} catch (Exception e) {
			if (session != null) {
				session.rollback(true);
			}
			if (e instanceof ServiceException) {
				throw (ServiceException) e;
			}
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
					e.getMessage());
		} finally {
			if (session != null) {
				session.close();
			}
		}
		return record;
	}
}
