/*
 * Gives each shop id one shared MoneyPool object, which order confirmation locks on per shop, and
 * splits an order's goods total by two dictionary rates. The map is the only state, and it lives
 * as long as the class does.
 */
package com.evlavik.dao.test;

import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.exception.ServiceException;

import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang.StringUtils;

/**
 * 商城店铺资金池：每个店铺一个 MoneyPool（确认订单时按店铺加锁），按字典比例拆分订单金额。
 * Kept in memory for the life of the process and shared through newInstance(), like ShopOrderQueue.
 */
public class ShopMoneyPool {

	private static final ShopMoneyPool shopMoneyPool = new ShopMoneyPool();

	/**
	 * Entries are only ever added in this class, so the map grows with each distinct shop id and
	 * is never pruned.
	 */
	private ConcurrentHashMap<String, MoneyPool> poolMap = new ConcurrentHashMap<>();

	public static ShopMoneyPool newInstance() {
		return shopMoneyPool;
	}

	private ShopMoneyPool() {

	}

	/**
	 * The shop's pool, made on first use; null for a blank shop id.
	 */
	public MoneyPool get(String shopId) {
		if (StringUtils.isBlank(shopId)) {
			return null;
		}
		// computeIfAbsent is atomic, so two threads asking for the same shop always get the same
		// MoneyPool, which makes it usable as that shop's lock.
		return poolMap.computeIfAbsent(shopId, id -> new MoneyPool());
	}

	public static class MoneyPool {

		/**
		 * Splits an order's goods total: [0] the platform share (ORDER_RETURN_PLAT_RATE), [1] the
		 * shop pool share (ORDER_RETURN_POOL_RATE). A total of 100 at 0.1 and 0.5 gives 10 and 50.
		 */
		public float[] addMOney(float money) throws ServiceException {
			// Both rates are read from the dictionary on every call, so a changed value applies to
			// the next order. A non-numeric value throws NumberFormatException.
			float platRate = Float.parseFloat(DictionaryDao.queryByCode("ORDER_RETURN_PLAT_RATE").getVal());
			float poolRate = Float.parseFloat(DictionaryDao.queryByCode("ORDER_RETURN_POOL_RATE").getVal());
			// Nothing is accumulated, and the rates need not add up to 1. A total of 80 at 0.2 and
			// 0.3 gives 16 and 24, and the other 40 is not returned. Float arithmetic may leave
			// small rounding errors.
			return new float[] { money * platRate, money * poolRate };
		}
	}
}
