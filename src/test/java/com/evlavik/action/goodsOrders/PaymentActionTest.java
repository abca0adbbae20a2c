/*
 * Drives the goods-order payment actions end to end, against a local WeixinPayServer and against
 * notifications the test builds and signs itself as WeChat Pay or Alipay would. Class setup starts
 * the server and generates two RSA key pairs, then publishes the server URL and keys as system
 * properties, and teardown clears them again. Each notification helper puts its fields in key
 * order, signs them, wraps them in the JSON shape the payback action receives, and returns only
 * that action's error code. The tests then read food_orders, order_state and food_shop directly to
 * check that a correctly signed notification records a payment exactly once and that other
 * notifications change nothing.
 */
package com.evlavik.action.goodsOrders;

import static com.evlavik.action.ActionTestSupport.SUCCESS;
import static com.evlavik.action.ActionTestSupport.call;
import static com.evlavik.action.ActionTestSupport.errorOf;
import static com.evlavik.action.ActionTestSupport.firstPage;
import static com.evlavik.action.ActionTestSupport.newMember;
import static com.evlavik.action.ActionTestSupport.request;
import static com.evlavik.dao.foodOrder.OrderTestData.one;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evlavik.common.Xml2JsonUtil;
import com.evlavik.common.weixin.entity.WXConstant;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.response.goodsOrders.GoodsOrderListResponseObject;
import com.evlavik.model.response.goodsOrders.PayOrderResponseParam;
import com.evlavik.model.response.goodsOrders.WeixinOrderAddResponseObject;
import com.evlavik.stubs.WeixinPayServer;

/**
 * 1097/1098 against the WeChat Pay stand-in (never paid), and the payment notifications 1107 (WeChat, as
 * PayResultDo hands them on) and 1108 (Alipay, as AliPayResultDo does): only a notification the test posts as
 * the provider would, rightly signed, records a payment, once.
 */
public class PaymentActionTest {

	/**
	 * One server for the whole class, started in providers and stopped in stop; its url() is the
	 * value put into fybl.weixin.url.
	 */
	private static WeixinPayServer weixin;
	/** the test plays Alipay: its key signs the notifications; the merchant's key signs the pay strings */
	private static KeyPair alipay;
	/**
	 * Only its private half is published, so pay strings from the list action verify with its
	 * public key, while a notification signed with it is refused because it does not verify
	 * against the published alipay public key.
	 */
	private static KeyPair merchant;

	@BeforeClass
	public static void providers() throws Exception {
		// The server signs with WXConstant.API_KEY, the same key md5Sign is given when a test
		// checks the prepay answer or builds a valid notification.
		weixin = WeixinPayServer.start(0, WXConstant.API_KEY);
		System.setProperty("fybl.weixin.url", weixin.url());
		// Two independent pairs are needed so that a signature made with one cannot verify with
		// the other; the Alipay test uses this to tell a misdirected signature from a genuine one.
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		alipay = generator.generateKeyPair();
		merchant = generator.generateKeyPair();
		// Base64 of the keys' default encodings (X.509 for the public key, PKCS#8 for the private
		// key).
		System.setProperty("fybl.alipay.publicKey", Base64.getEncoder().encodeToString(alipay.getPublic().getEncoded()));
		System.setProperty("fybl.alipay.privateKey", Base64.getEncoder().encodeToString(merchant.getPrivate().getEncoded()));
	}

	@AfterClass
	public static void stop() {
		// Clearing the properties undoes providers, so none of these settings carry over to other
		// classes run in the same JVM.
		weixin.stop();
		System.clearProperty("fybl.weixin.url");
		System.clearProperty("fybl.alipay.publicKey");
		System.clearProperty("fybl.alipay.privateKey");
	}

	/** WeChat Pay's MD5 sign over the non-empty fields but sign. */
	private static String md5Sign(Map<String, String> fields, String key) {
		// Copying into a TreeMap orders the fields by key. For example {b=2, a=1, c="", sign=X}
		// with key K becomes "a=1&b=2&key=K" before MD5: sign and the empty c are skipped. A null
		// value would throw at isEmpty.
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : new TreeMap<String, String>(fields).entrySet()) {
			if (!e.getKey().equals("sign") && !e.getValue().isEmpty()) {
				sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
			}
		}
		// The '&' left after the last field is what joins it to "key=". The hex digest is
		// upper-cased so it can be compared directly with the sign the actions produce.
		return DigestUtils.md5Hex(sb.append("key=").append(key).toString()).toUpperCase();
	}

	/** A WeChat Pay result notification, signed with key, as PayResultDo hands it on (Xml2JsonUtil of the XML). */
	public static String weixinNotify(String outTradeNo, int totalFee, String key) throws Exception {
		// A TreeMap keeps the keys sorted, so the XML below lists the elements in the same order
		// the signature used.
		Map<String, String> fields = new TreeMap<String, String>();
		fields.put("appid", WXConstant.APP_ID);
		fields.put("bank_type", "CFT");
		// cash_fee and total_fee both carry totalFee in hundredths: the 5000 the tests pass reads
		// back as pay_money 50.00.
		fields.put("cash_fee", String.valueOf(totalFee));
		fields.put("fee_type", "CNY");
		fields.put("is_subscribe", "N");
		fields.put("mch_id", WXConstant.MCH_ID);
		fields.put("nonce_str", "5K8264ILTKCH16CQ2502SI8ZNMTM67VS");
		fields.put("openid", "oUpF8uMuAJO_M2pxb1Q9zNjWeS6o");
		fields.put("out_trade_no", outTradeNo);
		fields.put("result_code", "SUCCESS");
		fields.put("return_code", "SUCCESS");
		fields.put("time_end", "20240101120000");
		fields.put("total_fee", String.valueOf(totalFee));
		fields.put("trade_type", "APP");
		fields.put("transaction_id", "1004400740201409030005092168");
		// Computed over every other field. Passing a key other than the server's yields a sign the
		// action rejects, which is how the bad-sign test forges one.
		fields.put("sign", md5Sign(fields, key));
		StringBuilder xml = new StringBuilder("<xml>");
		for (Map.Entry<String, String> e : fields.entrySet()) {
			// Each value is wrapped in CDATA, and the sign element sits at its sorted place like
			// any other field.
			xml.append('<').append(e.getKey()).append("><![CDATA[").append(e.getValue()).append("]]></").append(e.getKey()).append('>');
		}
		// Returns the action's error code instead of a response object, so callers compare it with
		// SUCCESS or with a refusal code.
		return errorOf(new WeixinPaybackAction(), JSON.parseObject(Xml2JsonUtil.xml2JSON(xml.append("</xml>").toString())));
	}

	/** An Alipay notification signed with key, as AliPayResultDo hands it on. */
	private static String alipayNotify(String outTradeNo, String tradeStatus, KeyPair key) throws Exception {
		// sign_type and sign are added only after signing, so they stay out of the signed content,
		// just as on the verifying side.
		Map<String, String> fields = new TreeMap<String, String>();
		fields.put("notify_time", "2024-01-01 12:00:00");
		fields.put("notify_type", "trade_status_sync");
		fields.put("notify_id", "a2b3c4d5e6");
		fields.put("out_trade_no", outTradeNo);
		fields.put("subject", "示例商城在线支付");
		fields.put("payment_type", "1");
		fields.put("trade_no", "2024010121001004920000000001");
		fields.put("trade_status", tradeStatus);
		fields.put("seller_id", "2088101568358171");
		fields.put("buyer_id", "2088102169481075");
		fields.put("total_fee", "30.00");
		StringBuilder content = new StringBuilder();
		for (Map.Entry<String, String> e : fields.entrySet()) {
			// Builds "k1=v1&k2=v2..." in key order, with no leading '&' and with values neither
			// quoted nor URL-encoded; it starts "buyer_id=...&notify_id=...".
			content.append(content.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
		}
		Signature signature = Signature.getInstance("SHA1WithRSA");
		signature.initSign(key.getPrivate());
		// The bytes are UTF-8 because subject holds Chinese text, and the verifying side must hash
		// the same bytes.
		signature.update(content.toString().getBytes("UTF-8"));
		JSONObject param = new JSONObject();
		// Nested under "param" in the outer request, the shape the payback action is handed.
		param.putAll(fields);
		param.put("sign_type", "RSA");
		param.put("sign", Base64.getEncoder().encodeToString(signature.sign()));
		JSONObject request = new JSONObject();
		request.put("param", param);
		return errorOf(new AliPaybackAction(), request);
	}

	/**
	 * All three WeChat tests pass type "0" with the union order id, the id the add and query
	 * actions look the payment up by.
	 */
	private static JSONObject weixinOrder(String type, String orderId) {
		JSONObject param = new JSONObject();
		param.put("type", type);
		param.put("orderId", orderId);
		param.put("tradeType", "APP");
		return param;
	}

	private static String states(String orderId) throws Exception {
		// Comma-joins the type '0' state rows of the order in sorted order, so a payment recorded
		// twice would read "0,1,1" rather than "0,1".
		return one("SELECT GROUP_CONCAT(state ORDER BY state) FROM order_state WHERE ordeid = ? AND type = '0'", orderId);
	}

	@Test
	public void weixinOrderIsPaidOnceByItsNotificationOnly() throws Exception {
		UserModel buyer = GoodsOrderActionTest.buyer(0);
		// place returns the union (pay) order id. orderOf maps it to the food_orders id, which the
		// SQL checks use, while requests and notifications carry the union id.
		String union = GoodsOrderActionTest.place(buyer, GoodsOrderActionTest.shop(newMember()), "0", 0).getRecord().getOrderId();
		String orderId = GoodsOrderActionTest.orderOf(union);

		WeixinOrderAddResponseObject added = (WeixinOrderAddResponseObject) call(new WeixinOrderAddAction(), request(buyer, weixinOrder("0", union)));
		assertEquals(SUCCESS, added.getErrorCode());
		PayOrderResponseParam pay = added.getData().getParam();
		assertTrue(pay.getPrepayid().startsWith("wx"));
		// Rebuilds the six fields the client signs and checks the returned sign with the same MD5
		// scheme and API key.
		Map<String, String> signed = new TreeMap<String, String>();
		signed.put("appid", pay.getAppid());
		signed.put("partnerid", pay.getPartnerid());
		signed.put("prepayid", pay.getPrepayid());
		signed.put("package", pay.getPackageStr());
		signed.put("noncestr", pay.getNoncestr());
		signed.put("timestamp", pay.getTimestamp());
		assertEquals(md5Sign(signed, WXConstant.API_KEY), pay.getSign());

		// the stand-in never says paid
		assertEquals("106102", errorOf(new WeixinOrderQueryAction(), request(buyer, weixinOrder("0", union))));
		// Querying alone leaves the order at state 0.
		assertEquals("0", one("SELECT state FROM food_orders WHERE id = ?", orderId));

		// out_trade_no is "FOOD_" plus the union id. Afterwards the order reads state 1, paystate
		// 1, pay_type 2 and 50.00 from the 5000 sent.
		assertEquals(SUCCESS, weixinNotify("FOOD_" + union, 5000, WXConstant.API_KEY));
		assertEquals("1|1|2|50.00", one("SELECT CONCAT_WS('|', state, paystate, pay_type, pay_money) FROM food_orders WHERE id = ?", orderId));
		assertEquals("0,1", states(orderId));
		// Once the order is paid, the query succeeds and a new WeChat order for the same union id
		// is refused.
		assertEquals(SUCCESS, errorOf(new WeixinOrderQueryAction(), request(buyer, weixinOrder("0", union))));
		assertEquals("109703", errorOf(new WeixinOrderAddAction(), request(buyer, weixinOrder("0", union))));

		// WeChat Pay repeats a notification until answered: the second changes nothing
		assertEquals(SUCCESS, weixinNotify("FOOD_" + union, 5000, WXConstant.API_KEY));
		// The repeated notification still answers SUCCESS but adds no state row.
		assertEquals("0,1", states(orderId));
	}

	@Test
	public void weixinNotificationWithABadSignOrForAnUnknownOrderIsRefused() throws Exception {
		UserModel buyer = GoodsOrderActionTest.buyer(0);
		String union = GoodsOrderActionTest.place(buyer, GoodsOrderActionTest.shop(newMember()), "0", 0).getRecord().getOrderId();

		// Signed with the wrong key, the notification is refused and the order stays at state 0.
		assertEquals("110701", weixinNotify("FOOD_" + union, 5000, "not-the-key"));
		assertEquals("0", one("SELECT state FROM food_orders WHERE payorderid = ?", union));
		// An id that matches no order, and the SHOPADD prefix put in front of an order's union id,
		// are both refused with the same code.
		assertEquals("110702", weixinNotify("FOOD_999999999", 5000, WXConstant.API_KEY));
		assertEquals("110702", weixinNotify("SHOPADD" + union, 5000, WXConstant.API_KEY));
	}

	@Test
	public void alipayNotificationPaysTheListedOrderAndTheShopFee() throws Exception {
		String shopId = GoodsOrderActionTest.shop(newMember())[0];
		UserModel buyer = GoodsOrderActionTest.buyer(0);
		// An off order of 30 for the shop, whose amount shows up as total_fee 30.00 in the pay
		// string.
		String orderId = ((com.evlavik.model.response.goodsOrders.GoodsOrderAddResponseObject) call(new GoodsOrderOffAddAction(),
				GoodsOrderActionTest.off(buyer, shopId, 30, 0))).getRecord().getOrderId();

		// the list hands the client a pay string signed with the merchant's key
		JSONObject filter = new JSONObject();
		filter.put("memberid", buyer.getId());
		// The list filtered by memberid holds only this fresh buyer's order, so element 0 is the
		// one just placed.
		String paramStr = ((GoodsOrderListResponseObject) call(new GoodsOrderListAction(), firstPage(request(buyer, filter)))).getOrderList().get(0).getParamStr();
		assertTrue(paramStr.contains("out_trade_no=\"FOOD_" + orderId + "\"") && paramStr.contains("total_fee=\"30.00\""));
		Signature signature = Signature.getInstance("SHA1WithRSA");
		signature.initVerify(merchant.getPublic());
		// The signed content is everything before "&sign=", so the sign and sign_type pairs are
		// outside it.
		signature.update(paramStr.substring(0, paramStr.indexOf("&sign=")).getBytes("UTF-8"));
		// The 7 skips past &sign=" up to the quote before &sign_type. For
		// ...&sign="ab%3D"&sign_type=... it takes ab%3D, which URL-decodes to ab= before Base64
		// decoding.
		String sign = paramStr.substring(paramStr.indexOf("&sign=\"") + 7, paramStr.indexOf("\"&sign_type"));
		assertTrue(signature.verify(Base64.getDecoder().decode(java.net.URLDecoder.decode(sign, "UTF-8"))));

		// Signed with the merchant key, the notification does not verify against the published
		// Alipay key, so it is refused and the order stays unpaid.
		assertEquals("110801", alipayNotify("FOOD_" + orderId, "TRADE_SUCCESS", merchant));
		assertEquals("0", one("SELECT state FROM food_orders WHERE id = ?", orderId));
		// With Alipay's key the order is paid: state 1, paystate 1, pay_type 1 and 30.00.
		assertEquals(SUCCESS, alipayNotify("FOOD_" + orderId, "TRADE_SUCCESS", alipay));
		assertEquals("1|1|1|30.00", one("SELECT CONCAT_WS('|', state, paystate, pay_type, pay_money) FROM food_orders WHERE id = ?", orderId));
		// A later TRADE_FINISHED for the paid order is answered SUCCESS without adding a state
		// row.
		assertEquals(SUCCESS, alipayNotify("FOOD_" + orderId, "TRADE_FINISHED", alipay));
		assertEquals("0,1", states(orderId));
		assertEquals("110802", alipayNotify("FOOD_0", "TRADE_SUCCESS", alipay));

		// the shop-opening fee of 1111
		assertEquals(SUCCESS, alipayNotify("SHOPADD" + shopId, "TRADE_SUCCESS", alipay));
		// The SHOPADD prefix routes the notification to the food_shop row, whose pay_status
		// becomes 1.
		assertEquals("1", one("SELECT pay_status FROM food_shop WHERE id = ?", shopId));
	}
}
