/*
 * Creates the rows the order tests need, such as members with a balance, takeaway and mall shops
 * with money pools, goods on sale and addresses, and reads single columns back with plain JDBC.
 * Every write uses its own auto-commit session, so rows are saved before the DAO code under test
 * opens its own sessions.
 */
package com.evlavik.dao.foodOrder;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import org.apache.ibatis.session.SqlSession;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.data.food.FoodShopMapper;
import com.evlavik.data.shop.ShopMapper;
import com.evlavik.data.shop.ShopMoneyPoolMapper;
import com.evlavik.data.shopGoods.ShopGoodsMapper;
import com.evlavik.data.userInfo.UserMapper;
import com.evlavik.model.db.FoodShopModel;
import com.evlavik.model.db.ShopMoneyPoolModel;
import com.evlavik.model.db.ShoppingShopGoodsModel;
import com.evlavik.model.db.ShoppingShopInfoModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.system.init.dictionary.DictionaryLoadInit;

/** Rows the order tests need, written through the mappers (plain SQL where no mapper inserts), and row reads. */
public class OrderTestData {

	public static String id() {
		// A random UUID with its hyphens removed, 32 hex characters.
		return UUID.randomUUID().toString().replace("-", "");
	}

	public static String phone() {
		// nextInt(90000000) gives 0 to 89999999, so the suffix is always 8 digits from 10000000 to
		// 99999999 and the phone number is always 11 digits.
		return "139" + (10000000 + ThreadLocalRandom.current().nextInt(90000000));
	}

	public static UserModel member(float balance) throws Exception {
		// The dictionary is loaded only on the first call, when the static map is still null, and
		// later calls reuse it.
		if (DictionaryLoadInit.dicCodeAndValMap == null) {
			new DictionaryLoadInit();
		}
		UserModel u = new UserModel();
		u.setId(id());
		u.setPhone(phone());
		u.setNick_name("buyer");
		// The balance is set directly on the member row; this is the red-packet balance that
		// orders draw from.
		u.setRed_packet(balance);
		try (SqlSession s = SqlSessionUtil.getSessionFactory().openSession(true)) {
			s.getMapper(UserMapper.class).add(u);
		}
		return u;
	}

	/** a takeaway shop of the given owner (state 1) with its money pool */
	public static String foodShop(String ownerId, float backRate, double poolMoney) throws Exception {
		FoodShopModel shop = new FoodShopModel();
		shop.setMember_id(ownerId);
		shop.setName("takeaway");
		shop.setState("1");
		shop.setAuditstate("1");
		try (SqlSession s = SqlSessionUtil.getSessionFactory().openSession(true)) {
			s.getMapper(FoodShopMapper.class).add(shop);
			// FoodShopMapper.add sets the shop's id, which the pool row needs. The pool is built
			// from id, shop id and rebate rate only, so its starting money is set by plain SQL
			// below.
			s.getMapper(ShopMoneyPoolMapper.class).add(new ShopMoneyPoolModel(id(), shop.getId(), backRate));
		}
		exec("UPDATE shop_money_pool SET pool_money = ? WHERE shop_id = ?", poolMoney, shop.getId());
		return shop.getId();
	}

	/** a mall shop */
	public static ShoppingShopInfoModel mallShop(Float moneypool, Float moneyfull, Float returnmoney) throws Exception {
		ShoppingShopInfoModel shop = new ShoppingShopInfoModel();
		shop.setId(id());
		shop.setMember_id(member(0).getId());
		shop.setName("mall");
		shop.setPhone(phone());
		shop.setPost_money(8f);
		shop.setFree_money(100f);
		shop.setMoneypool(moneypool);
		shop.setMoneyfull(moneyfull);
		shop.setReturnmoney(returnmoney);
		try (SqlSession s = SqlSessionUtil.getSessionFactory().openSession(true)) {
			s.getMapper(ShopMapper.class).add(shop);
			// A mall shop's pool has a rebate rate of 0; its money is then set to moneypool by the
			// statement that follows.
			s.getMapper(ShopMoneyPoolMapper.class).add(new ShopMoneyPoolModel(id(), shop.getId(), 0f));
		}
		exec("UPDATE shop_money_pool SET pool_money = ? WHERE shop_id = ?", moneypool, shop.getId());
		return shop;
	}

	/** goods on sale (state 1) */
	public static String goods(String shopId, float price, int stock) throws Exception {
		ShoppingShopGoodsModel g = new ShoppingShopGoodsModel();
		g.setShop_id(shopId);
		g.setName("goods");
		g.setPrice(price);
		g.setGoods_num(stock);
		g.setState("1");
		try (SqlSession s = SqlSessionUtil.getSessionFactory().openSession(true)) {
			s.getMapper(ShopGoodsMapper.class).add(g);
		}
		// The goods id is read from the model after the mapper's add has set it.
		return g.getId();
	}

	public static String address(String memberId) throws Exception {
		String id = id();
		exec("INSERT INTO member_addr (id, member_id, name, phone, loc_address, info) VALUES (?, ?, 'Li', '13800000000', 'Road 1', ' No. 2')", id, memberId);
		return id;
	}

	public static void exec(String sql, Object... args) throws Exception {
		// Resources close in reverse order, so the statement closes before the session that owns
		// the connection.
		try (SqlSession s = SqlSessionUtil.getSessionFactory().openSession(true);
				PreparedStatement ps = prepare(s.getConnection(), sql, args)) {
			ps.executeUpdate();
		}
	}

	/** the first column of every row, as text */
	public static List<String> col(String sql, Object... args) throws Exception {
		List<String> list = new ArrayList<String>();
		try (SqlSession s = SqlSessionUtil.getSessionFactory().openSession(true);
				PreparedStatement ps = prepare(s.getConnection(), sql, args); ResultSet rs = ps.executeQuery()) {
			while (rs.next()) {
				// getString gives each value as text, so numbers come back as the column stores
				// them, for example "50.00".
				list.add(rs.getString(1));
			}
		}
		return list;
	}

	/** the first column of the single row, as text (null when no row) */
	public static String one(String sql, Object... args) throws Exception {
		List<String> list = col(sql, args);
		// Only the first row is kept; later rows are dropped.
		return list.isEmpty() ? null : list.get(0);
	}

	public static double num(String sql, Object... args) throws Exception {
		// Double.parseDouble throws NullPointerException when no row matched, so a missing row
		// fails the test.
		return Double.parseDouble(one(sql, args));
	}

	private static PreparedStatement prepare(Connection c, String sql, Object... args) throws Exception {
		PreparedStatement ps = c.prepareStatement(sql);
		for (int i = 0; i < args.length; i++) {
			// JDBC parameter indexes start at 1, hence i + 1.
			ps.setObject(i + 1, args[i]);
		}
		return ps;
	}
}
