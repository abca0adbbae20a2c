/*
 * Resolves what a payment refers to and records it. of turns a client order id into the trade
 * number, amount due and a combined state, and ofTradeNo does the same starting from a trade
 * number. pay then marks the matching food orders or shop fee as paid. The fields are filled only
 * by of, and pay relies on the state and tradeNo that of set.
 */
package com.evlavik.action.goodsOrders;

import com.evlavik.common.Constant;
import com.evlavik.dao.food.FoodShopDao;
import com.evlavik.dao.foodOrder.FoodOrdersDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.FoodOrdersModel;
import com.evlavik.model.db.FoodShopModel;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 一笔在线支付的对象：外卖订单（1063 的总单号 SHOP…，或一个订单 id；商户单号 FOOD_+编号），
 * 或开店费（1111 的店铺 id；商户单号 SHOPADD+店铺 id）
 */
class PayOrder {

	/** 客户端所传的订单号（总单号、订单 id 或店铺 id） */
	String orderId;
	/** 商户单号 */
	String tradeNo;
	/** 待付金额（元） */
	float money;
	/** 0 待付款，1 已付款，9 已取消 */
	String state;

	/**
	 * orderId 对应的支付对象，不存在时为 null
	 */
	static PayOrder of(String orderId) throws ServiceException {
		PayOrder pay = new PayOrder();
		pay.orderId = orderId;
		// Ids starting with SHOP or made only of digits go to the food orders; anything else is
		// read as a shop id. orderId must be non-null.
		if (orderId.startsWith("SHOP") || orderId.matches("[0-9]+")) {
			List<FoodOrdersModel> orders = FoodOrdersDao.queryByPayNo(orderId);
			if (orders.isEmpty()) {
				return null;
			}
			pay.tradeNo = "FOOD_" + orderId;
			// Starts at cancelled. Any unpaid order makes the state "0" and adds to the amount;
			// otherwise any other non-cancelled order makes it "1". For example, states 1, 0, 9
			// give "0", states 1, 9 give "1", and all 9 stays "9".
			pay.state = "9";
			for (FoodOrdersModel order : orders) {
				if (StringUtils.equals(order.getState(), "0")) {
					pay.state = "0";
					// 线下订单下单时已定实付金额，在线订单为总价
					pay.money += Constant.formatFloat2Num(order.getPay_money() != null ? order.getPay_money() : order.getTotal_price());
				} else if (!StringUtils.equals(order.getState(), "9") && !StringUtils.equals(pay.state, "0")) {
					pay.state = "1";
				}
			}
		} else {
			FoodShopModel shop = FoodShopDao.queryById(orderId);
			if (shop == null) {
				return null;
			}
			pay.tradeNo = "SHOPADD" + orderId;
			pay.money = Constant.formatFloat2Num(shop.getIn_money());
			// A shop fee is never cancelled: pay_status "1" means paid, and anything else means
			// unpaid.
			pay.state = StringUtils.equals(shop.getPay_status(), "1") ? "1" : "0";
		}
		pay.money = Constant.formatFloat2Num(pay.money);
		return pay;
	}

	/**
	 * 商户单号 tradeNo 对应的支付对象，不认识时为 null
	 */
	static PayOrder ofTradeNo(String tradeNo) throws ServiceException {
		String orderId = StringUtils.startsWith(tradeNo, "FOOD_") ? tradeNo.substring(5)
				: StringUtils.startsWith(tradeNo, "SHOPADD") ? tradeNo.substring(7) : "";
		PayOrder pay = StringUtils.isBlank(orderId) ? null : of(orderId);
		// Rebuilding the trade number and comparing it rejects a prefix that does not fit the id.
		// For example, SHOPADD12 strips to 12, which is all digits, so it resolves as FOOD_12 and
		// gives null.
		return pay != null && StringUtils.equals(pay.tradeNo, tradeNo) ? pay : null;
	}

	/**
	 * 记录支付（payType 支付方式）：只有待付款的对象改变，已付款的不变
	 */
	void pay(String payType) throws ServiceException {
		// This is the state read by of, so only an object that was unpaid when it was built writes
		// anything.
		if (!StringUtils.equals(state, "0")) {
			return;
		}
		if (tradeNo.startsWith("FOOD_")) {
			FoodOrdersDao.orderHavePay(orderId, payType);
		} else {
			FoodShopModel shop = new FoodShopModel();
			shop.setId(orderId);
			shop.setPay_status("1");
			FoodShopDao.update(shop);
		}
	}
}
