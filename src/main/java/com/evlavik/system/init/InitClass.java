/*
 * Loads the business dictionary and fills the shop order queue when the web application starts,
 * and stops the reload timer on shutdown. The dictionary load runs on a Timer thread right away
 * and then every 24 hours. The order queue is filled on the startup thread, so the two may finish
 * in either order.
 */
package com.evlavik.system.init;

import com.evlavik.dao.orderBack.OrderBackDao;
import com.evlavik.dao.test.ShopOrderQueue;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.OrderBackQueueModel;
import com.evlavik.system.init.dictionary.DictionaryLoadInit;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * Servlet listener: on startup schedules the dictionary reload and fills the order queue;
 * contextDestroyed cancels the timer.
 */
public class InitClass implements ServletContextListener {
	/**
	 * Assigned in contextInitialized and cancelled in contextDestroyed; it stays null if startup
	 * never reached the assignment.
	 */
	private Timer timer;


	 public void contextDestroyed(ServletContextEvent arg0) {
		if (timer != null) {
			timer.cancel();
		}

	}
    public void initShopList() throws ServiceException {
		

	}
	
	/**
	 * Queries order-back records using a newly built model and adds each record's shop id and
	 * order number, as a string, to the ShopOrderQueue instance.
	 */
	public void getOrderList() throws ServiceException{
		OrderBackQueueModel m = new OrderBackQueueModel();
		List<OrderBackQueueModel> list = OrderBackDao.queryList(m);
		ShopOrderQueue s = ShopOrderQueue.newInstance();
		// A null or empty result adds nothing to the queue.
		if(list !=null && list.size() >0){
			for(OrderBackQueueModel obm:list){
				s.addShopOrder(obm.getShop_id(), obm.getOrder_no()+"");
			}
		}
	}
	 @Override
   public void contextInitialized(ServletContextEvent event) {
        try {	
        	System.out.println("加载业务字典--------Begin------");
			
			/*定义一个定时器 系统启动时立即拉取一次，以后每24小时执行一次拉取，要修改时间间隔修改下面的时间这么多毫秒*/
			TimerTask task = new TimerTask() {
			    public void run() {
			    	System.out.println("定时加载业务字典--------Begin------");
			    	try {
						// The constructor does the whole reload as a side effect, so the new
						// instance is discarded.
						new DictionaryLoadInit();
					} catch (ServiceException e) {
						// Catching here stops a failed query from ending the Timer thread, which
						// would cancel every later run.
						e.printStackTrace();
					}
			    }
			};	
			
			// 间隔24小时执行，
			timer = new Timer();
			long delay = 0;
			// 60 * 60 * 24 * 1000 = 86,400,000 ms, which is 24 hours between runs.
			long intevalPeriod = 60 * 60 * 24 * 1000;
			// schedules the task to be run in an interval
			timer.schedule(task, delay, intevalPeriod);
		} catch (Exception e1) {
			System.out.println("加载业务字典失败！");
			e1.printStackTrace();
		}
        	// This runs in its own try block, so a failure while scheduling the dictionary load
        	// does not skip filling the queue.
        	try {
        		//初始化订单队列
        		getOrderList();
        	} catch (ServiceException e) {
        		e.printStackTrace();
        	}
        
    }
}
