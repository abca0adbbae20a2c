/*
 * Keeps a first-in first-out queue of order id strings for each shop id, in one instance shared
 * across the process and held only in memory. addShopOrder appends at the tail. getShopOrder reads
 * the head and removeShopOrder takes it, and both return null for an unknown shop or an empty
 * queue.
 */
package com.evlavik.dao.test;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ShopOrderQueue {

	private static ShopOrderQueue shopOrderQueue = null;

	private ConcurrentHashMap<String, ConcurrentLinkedQueue<String>> shopMap = new ConcurrentHashMap<>();

	public static ShopOrderQueue newInstance() {
		if (shopOrderQueue == null) {
			synchronized (ShopOrderQueue.class) {
				if (shopOrderQueue == null) {
					shopOrderQueue = new ShopOrderQueue();
				}
			}
		}

		return shopOrderQueue;
	}

	private ShopOrderQueue() {
		
	}

	public void addShopOrder(String shopId, String orderList) {
		ConcurrentLinkedQueue<String> concurrentLinkedQueue = this.shopMap.get(shopId);
		
		if (concurrentLinkedQueue == null) {
			concurrentLinkedQueue = new ConcurrentLinkedQueue<String>();
			
			// Two threads may both find no queue, but putIfAbsent stores only one of them and the
			// other thread adopts it, so no offer is lost.
			ConcurrentLinkedQueue<String> existingQueue = shopMap.putIfAbsent(shopId, concurrentLinkedQueue);
			if (existingQueue != null) {
				concurrentLinkedQueue = existingQueue;
			}
		}
		
		concurrentLinkedQueue.offer(orderList);
	}

	public String removeShopOrder(String shopId) {
		ConcurrentLinkedQueue<String> concurrentLinkedQueue = this.shopMap.get(shopId);
		if (concurrentLinkedQueue != null && !concurrentLinkedQueue.isEmpty()) {
			return concurrentLinkedQueue.poll();
		}
		
		return null;
	}
	
	public String getShopOrder(String shopId) {
		ConcurrentLinkedQueue<String> concurrentLinkedQueue = this.shopMap.get(shopId);
		if (concurrentLinkedQueue != null && !concurrentLinkedQueue.isEmpty()) {
			return concurrentLinkedQueue.peek();
		}
		
		return null;
	}
	
	/**
	 * Returns the live queue itself, or null if nothing was ever added for that shop.
	 */
	public ConcurrentLinkedQueue<String> getShopQueue(String shopId) {
		return this.shopMap.get(shopId);
	}

}
