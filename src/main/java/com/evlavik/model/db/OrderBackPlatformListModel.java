/*
 * Serializable record of one rebate paid to the platform for an order: the shop, the order number,
 * the shop category, the date and the amount.
 */
package com.evlavik.model.db;

import java.io.Serializable;

public class OrderBackPlatformListModel implements Serializable {

	private static final long serialVersionUID = 1L;  
	    private String id;  
	    private String shop_id;     // 店铺id  
	    private String order_no;    // 订单编号  
	    private String shop_type;   // 店铺类别 （0--默认）
	    /**
	     * The shop_type value for a shop with no specific category; it is not applied
	     * automatically, so the caller must pass it to the constructor.
	     */
	    public final static String SHOP_TYPE_DEFAULT = "0";
	    /**
	     * The date is kept as a String and the amount as a Double, and neither is checked when
	     * set.
	     */
	    private String back_date;   // 返利时间  
	    private Double back_money;  // 返利额度  
	      
	    /**
	     * This is the only constructor, so every instance is built with all six values at once and
	     * there is no no-argument form for tools that need one.
	     */
	    public OrderBackPlatformListModel(String id, String shop_id,  
	            String order_no, String shop_type, String back_date,  
	            Double back_money) {  
	        super();  
	        this.id = id;  
	        this.shop_id = shop_id;  
	        this.order_no = order_no;  
	        this.shop_type = shop_type;  
	        this.back_date = back_date;  
	        this.back_money = back_money;  
	    }  
	    public String getId() {  
	        return id;  
	    }  
	    public void setId(String id) {  
	        this.id = id;  
	    }  
	    public String getShop_id() {  
	        return shop_id;  
	    }  
	    public void setShop_id(String shop_id) {  
	        this.shop_id = shop_id;  
	    }  
	    public String getOrder_no() {  
	        return order_no;  
	    }  
	    public void setOrder_no(String order_no) {  
	        this.order_no = order_no;  
	    }  
	    public String getShop_type() {  
	        return shop_type;  
	    }  
	    public void setShop_type(String shop_type) {  
	        this.shop_type = shop_type;  
	    }  
	    public String getBack_date() {  
	        return back_date;  
	    }  
	    public void setBack_date(String back_date) {  
	        this.back_date = back_date;  
	    }  
	    public Double getBack_money() {  
	        return back_money;  
	    }  
	    public void setBack_money(Double back_money) {  
	        this.back_money = back_money;  
	    }  
	      
	}
