/*
 * Drives takeaway, mall and off-line orders through the order actions and checks the effects in
 * the database. Shared helpers build a shop with one goods item, a buyer with a red-packet
 * balance, and a two-unit order that may draw on that balance. Other helpers map the union id to
 * its order, change an order's state and read an order back. The tests follow an order from
 * placement through listing, reading, shipping and completion, and check that cancelling restores
 * balance and stock. They also check sales counts, district listing, and an off-line order paid
 * partly from the balance.
 */
package com.evlavik.action.goodsOrders;

import static com.evlavik.action.ActionTestSupport.SUCCESS;
import static com.evlavik.action.ActionTestSupport.call;
import static com.evlavik.action.ActionTestSupport.errorOf;
import static com.evlavik.action.ActionTestSupport.execute;
import static com.evlavik.action.ActionTestSupport.firstPage;
import static com.evlavik.action.ActionTestSupport.newMember;
import static com.evlavik.action.ActionTestSupport.request;
import static com.evlavik.dao.foodOrder.OrderTestData.num;
import static com.evlavik.dao.foodOrder.OrderTestData.one;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.UUID;

import org.junit.Test;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlavik.action.foodGoods.FoodGoodsListAction;
import com.evlavik.action.shop.ShopAddAction;
import com.evlavik.action.shopGoods.ShopGoodsInfoAction;
import com.evlavik.action.shopGoods.ShopGoodsAddAction;
import com.evlavik.action.shopGoods.ShopGoodsListAction;
import com.evlavik.dao.foodOrder.OrderTestData;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.response.foodGoods.FoodGoodsListResponseObject;
import com.evlavik.model.response.goodsOrders.GoodsOrderAddResponseObject;
import com.evlavik.model.response.goodsOrders.GoodsOrderInfoResponseObject;
import com.evlavik.model.response.goodsOrders.GoodsOrderInfoResponseParam;
import com.evlavik.model.response.goodsOrders.GoodsOrderListResponseObject;
import com.evlavik.model.response.goodsOrders.GoodsOrderListResponseParam;
import com.evlavik.model.response.product.ProductInfoResponseObject;
import com.evlavik.model.response.product.ProductListResponseObject;
import com.evlavik.model.response.product.ProductListResponseParam;

/** 1063-1066 and 1110: a takeaway (or mall) order placed, paid from the balance, listed, read, shipped, done or cancelled; the off-line order. */
public class GoodsOrderActionTest {

	/** A takeaway shop of owner selling one goods at 25; returns {shopId, goodsId}. */
	static String[] shop(UserModel owner) throws Exception {
		// The goods is priced 25 with a stock of 10; the cancel test sees the stock drop to 8
		// after two units and return to 10.
		String shopId = OrderTestData.foodShop(owner.getId(), 0f, 0);
		return new String[] { shopId, OrderTestData.goods(shopId, 25f, 10) };
	}

	/** A member with a red-packet balance. */
	public static UserModel buyer(float balance) throws Exception {
		UserModel buyer = newMember();
		// The balance is written straight into member.red_packet, bypassing any action.
		execute("UPDATE member SET red_packet = ? WHERE id = ?", balance, buyer.getId());
		return buyer;
	}

	/** What DownOrderActivity sends for 2 of the goods (total 50): paytype 1 Alipay, 0 WeChat; redpacket 1 pays from the balance. */
	public static GoodsOrderAddResponseObject place(UserModel buyer, String[] shop, String paytype, int redpacket) throws Exception {
		// Two units at 25 make the order total 50, which the balance tests below count on.
		JSONObject pro = new JSONObject();
		pro.put("proid", shop[1]);
		pro.put("num", 2);
		JSONObject order = new JSONObject();
		order.put("shopid", shop[0]);
		order.put("info", "no onions");
		order.put("redpacket", redpacket);
		order.put("proList", Arrays.asList(pro));
		JSONObject param = new JSONObject();
		param.put("addressid", OrderTestData.address(buyer.getId()));
		param.put("paytype", paytype);
		param.put("orderList", Arrays.asList(order));
		GoodsOrderAddResponseObject response = (GoodsOrderAddResponseObject) call(new GoodsOrderAddAction(), request(buyer, param));
		assertEquals(SUCCESS, response.getErrorCode());
		return response;
	}

	/** The order of a union order id (one shop, so one order). */
	public static String orderOf(String unionId) throws Exception {
		// Each placed order names one shop, so the union id maps to a single food_orders row.
		return one("SELECT id FROM food_orders WHERE payorderid = ?", unionId);
	}

	public static String edit(UserModel member, String orderId, String state, String deliveryMan, String deliveryPhone) throws Exception {
		JSONObject param = new JSONObject();
		// The order id is sent as a number, not as the string the other helpers use.
		param.put("orderId", Long.valueOf(orderId));
		param.put("state", state);
		param.put("deliveryMan", deliveryMan);
		param.put("deliveryPhone", deliveryPhone);
		return errorOf(new GoodsOrderEditAction(), request(member, param));
	}

	private static GoodsOrderInfoResponseParam info(UserModel member, String orderId) throws Exception {
		JSONObject param = new JSONObject();
		param.put("orderid", orderId);
		GoodsOrderInfoResponseObject response = (GoodsOrderInfoResponseObject) call(new GoodsOrderInfoAction(), request(member, param));
		assertEquals(SUCCESS, response.getErrorCode());
		return response.getRecord();
	}

	private static double balance(UserModel member) throws Exception {
		return num("SELECT red_packet FROM member WHERE id = ?", member.getId());
	}

	@Test
	public void orderPaidFromTheBalanceIsListedReadShippedByTheShopAndDone() throws Exception {
		UserModel owner = newMember();
		String[] shop = shop(owner);
		UserModel buyer = buyer(100);
		// A balance of 100 covers the 50 total, so the order is paid at once and the balance falls
		// to 50; the returned id is the union id, which starts with "SHOP".
		GoodsOrderAddResponseObject added = place(buyer, shop, "1", 1);
		assertEquals("1", added.getRecord().getIsPayDone());
		assertTrue(added.getRecord().getOrderId().startsWith("SHOP"));
		assertEquals(50.0, balance(buyer), 0.001);
		String orderId = orderOf(added.getRecord().getOrderId());

		JSONObject filter = new JSONObject();
		filter.put("memberid", buyer.getId());
		// The buyer's list filtered by his own memberid holds the one order, in state "1" with its
		// one goods line.
		GoodsOrderListResponseObject list = (GoodsOrderListResponseObject) call(new GoodsOrderListAction(), firstPage(request(buyer, filter)));
		assertEquals(SUCCESS, list.getErrorCode());
		assertEquals(1, list.getTotalCount());
		GoodsOrderListResponseParam listed = list.getOrderList().get(0);
		assertEquals(orderId, listed.getOrderid());
		assertEquals("1", listed.getState());
		assertEquals(1, listed.getGoodsList().size());
		// another member naming the buyer gets his own orders (none); the shop lists its orders by shopid
		assertEquals(0, ((GoodsOrderListResponseObject) call(new GoodsOrderListAction(), firstPage(request(owner, filter)))).getTotalCount());
		JSONObject byShop = new JSONObject();
		byShop.put("shopid", shop[0]);
		assertEquals(1, ((GoodsOrderListResponseObject) call(new GoodsOrderListAction(), firstPage(request(owner, byShop)))).getTotalCount());
		// Filtering by shopid is refused for a member who does not own the shop.
		assertEquals(AppErrorCode.ORDER_INFO_NOT_OWNER.getCode(), errorOf(new GoodsOrderListAction(), firstPage(request(buyer, byShop))));

		GoodsOrderInfoResponseParam read = info(buyer, orderId);
		assertEquals("1", read.getState());
		assertEquals(50f, read.getRedPacket(), 0.001f);
		// The first two status entries carry flags "0" and "1".
		assertEquals(Arrays.asList("0", "1"), Arrays.asList(read.getStatusList().get(0).getFlag(), read.getStatusList().get(1).getFlag()));
		// the shop's owner reads it too; another member is refused
		assertEquals("1", info(owner, orderId).getState());
		JSONObject byId = new JSONObject();
		byId.put("orderid", orderId);
		assertEquals(AppErrorCode.ORDER_INFO_NOT_OWNER.getCode(), errorOf(new GoodsOrderInfoAction(), request(newMember(), byId)));

		// the shop delivers itself: ShopCenterOrderFHActivity's delivery-man branch
		assertEquals(SUCCESS, edit(owner, orderId, "2", "Wang", "13900000000"));
		read = info(buyer, orderId);
		assertEquals("2", read.getState());
		assertEquals("Wang", read.getDeliverName());
		assertEquals("13900000000", read.getDeliverPhone());

		// The buyer moves it to state "3", and the menu then shows a sales count of 2 for the
		// goods.
		assertEquals(SUCCESS, edit(buyer, orderId, "3", null, null));
		assertEquals("3", info(buyer, orderId).getState());

		JSONObject menu = new JSONObject();
		menu.put("shopid", shop[0]);
		FoodGoodsListResponseObject goods = (FoodGoodsListResponseObject) call(new FoodGoodsListAction(), firstPage(request(null, menu)));
		assertEquals(2, goods.getRecordList().get(0).getSalenum());
	}

	/** 1063 of proids and nums in one order to the shop, paid from the buyer's balance; the error code. */
	private static String order(UserModel buyer, String shopId, Object... proAndNum) throws Exception {
		JSONArray pros = new JSONArray();
		// Arguments come in pairs of goods id and quantity, so an odd count would index past the
		// end.
		for (int i = 0; i < proAndNum.length; i += 2) {
			JSONObject pro = new JSONObject();
			pro.put("proid", proAndNum[i]);
			pro.put("num", proAndNum[i + 1]);
			pros.add(pro);
		}
		JSONObject order = new JSONObject();
		order.put("shopid", shopId);
		order.put("redpacket", 1);
		order.put("proList", pros);
		JSONObject param = new JSONObject();
		param.put("addressid", OrderTestData.address(buyer.getId()));
		param.put("paytype", "1");
		param.put("orderList", Arrays.asList(order));
		return errorOf(new GoodsOrderAddAction(), request(buyer, param));
	}

	@Test
	public void orderedGoodsCountTheirSalesAndARefusedOrderNone() throws Exception {
		String shopId = OrderTestData.mallShop(0f, 0f, 0f).getId();
		String a = OrderTestData.goods(shopId, 25f, 10);
		String b = OrderTestData.goods(shopId, 10f, 8);
		UserModel buyer = buyer(100);
		// One b at 10 and two a at 25 total 60 of the 100 balance, leaving 40; b's stock drops
		// from 8 to 7.
		assertEquals(SUCCESS, order(buyer, shopId, b, 1, a, 2));

		JSONObject bySales = new JSONObject();
		bySales.put("shopid", shopId);
		bySales.put("sorttype", "3");
		ProductListResponseObject list = (ProductListResponseObject) call(new ShopGoodsListAction(), firstPage(request(null, bySales)));
		// Sort type "3" puts a (2 sold) ahead of b (1 sold).
		assertEquals(Arrays.asList(a, b), Arrays.asList(list.getRecordList().get(0).getGoodsid(), list.getRecordList().get(1).getGoodsid()));
		assertEquals(Arrays.asList(2, 1), Arrays.asList(list.getRecordList().get(0).getSalenum(), list.getRecordList().get(1).getSalenum()));

		// Eight of b, with 7 in stock and 40 left in the balance, is refused with "106302", and
		// the info read shows b's sales still at 1.
		assertEquals("106302", order(buyer, shopId, b, 8));
		JSONObject goodsId = new JSONObject();
		goodsId.put("goodsid", b);
		assertEquals(Integer.valueOf(1), ((ProductInfoResponseObject) call(new ShopGoodsInfoAction(), request(null, goodsId))).getRecord().getSalenum());
	}

	@Test
	public void cancelledOrderGivesTheRedPacketAndTheStockBack() throws Exception {
		String[] shop = shop(newMember());
		UserModel buyer = buyer(30);
		// A balance of 30 against a total of 50: all 30 is used, 20 is left to pay, the order is
		// not paid, and the pay string carries the union id prefixed with "FOOD_".
		GoodsOrderAddResponseObject added = place(buyer, shop, "1", 1);
		assertEquals("0", added.getRecord().getIsPayDone());
		assertEquals(20f, added.getRecord().getPrice(), 0.001f);
		assertTrue(added.getParam().getParamStr().contains("out_trade_no=\"FOOD_" + added.getRecord().getOrderId() + "\""));
		assertEquals(0.0, balance(buyer), 0.001);
		String orderId = orderOf(added.getRecord().getOrderId());

		assertEquals(8.0, num("SELECT goods_num FROM shop_goods WHERE id = ?", shop[1]), 0.001);

		// Cancelling with state "9" returns the 30 to the balance and the two units to stock.
		assertEquals(SUCCESS, edit(buyer, orderId, "9", null, null));
		assertEquals(30.0, balance(buyer), 0.001);
		assertEquals(10.0, num("SELECT goods_num FROM shop_goods WHERE id = ?", shop[1]), 0.001);
		assertEquals("9", info(buyer, orderId).getState());
	}

	@Test
	public void goodsOfAMallShopAreListedInItsDistrictAndOrdered() throws Exception {
		UserModel owner = newMember();
		String district = UUID.randomUUID().toString();
		JSONObject shop = new JSONObject();
		shop.put("name", "mall shop");
		shop.put("area", district);
		// The mall shop is added with a random area; the listing below finds its goods by passing
		// that area as citycode.
		assertEquals(SUCCESS, call(new ShopAddAction(), request(owner, shop)).getErrorCode());
		String shopId = one("SELECT id FROM food_shop WHERE member_id = ?", owner.getId());
		JSONObject goods = new JSONObject();
		goods.put("shopid", shopId);
		goods.put("name", "tea");
		goods.put("price", 25f);
		goods.put("goodsnum", 10);
		assertEquals(SUCCESS, call(new ShopGoodsAddAction(), request(owner, goods)).getErrorCode());

		JSONObject where = new JSONObject();
		where.put("citycode", district);
		ProductListResponseParam listed = ((ProductListResponseObject) call(new ShopGoodsListAction(), firstPage(request(null, where)))).getRecordList().get(0);
		assertEquals("tea", listed.getName());
		place(buyer(100), new String[] { shopId, listed.getGoodsid() }, "1", 1);
		assertEquals("1", one("SELECT COUNT(*) FROM food_orders WHERE shop_id = ?", shopId));
	}

	/** An off-line order: the buyer pays totalPrice at the shop, redPacket of it from the balance. */
	static JSONObject off(UserModel buyer, String shopId, float totalPrice, float redPacket) {
		JSONObject param = new JSONObject();
		param.put("shopid", shopId);
		param.put("totalPrice", totalPrice);
		param.put("redPacket", redPacket);
		return request(buyer, param);
	}

	@Test
	public void offLineOrderLeavesTheRestToPayOrIsDoneWhenTheRedPacketCoversIt() throws Exception {
		String shopId = shop(newMember())[0];
		UserModel buyer = buyer(40);
		GoodsOrderAddResponseObject open = (GoodsOrderAddResponseObject) call(new GoodsOrderOffAddAction(), off(buyer, shopId, 30, 10));
		assertEquals(SUCCESS, open.getErrorCode());
		assertEquals("0", open.getRecord().getIsPayDone());
		assertEquals(20f, open.getRecord().getPrice(), 0.001f);
		assertEquals("1|0|30.00|10.00|20.00", one("SELECT CONCAT_WS('|', type, state, total_price, red_packet, pay_money) FROM food_orders WHERE id = ?", open.getRecord().getOrderId()));

		// A second order of 30 paid in full by the remaining 30 is done at once in state "3", and
		// the balance reaches 0.
		GoodsOrderAddResponseObject covered = (GoodsOrderAddResponseObject) call(new GoodsOrderOffAddAction(), off(buyer, shopId, 30, 30));
		assertEquals("1", covered.getRecord().getIsPayDone());
		assertEquals("3", one("SELECT state FROM food_orders WHERE id = ?", covered.getRecord().getOrderId()));
		assertEquals(0.0, balance(buyer), 0.001);

		// With the balance now 0, an order asking for 5 of it is refused with "111003".
		assertEquals("111003", errorOf(new GoodsOrderOffAddAction(), off(buyer, shopId, 5, 5)));
	}
}
