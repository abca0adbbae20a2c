/*
 * Holds one order as a serializable bean: identifiers, prices, delivery and courier details,
 * payment fields, a pagination object, its line items and its state history. Every field is
 * reached through plain getters and setters with no checks, so state, type and pay_type are free
 * strings, and the constants declared here give them meaning. Nested data comes from a list of
 * OrderStateModel history entries and a list of FoodOrdersInfo items, and only the item list
 * starts out non-null.
 */
package com.evlavik.model.db;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FoodOrdersModel implements Serializable {

	private static final long serialVersionUID = 3871971119926555843L;

	/**
	 * State codes are short numeric strings that jump from "4" to "9", so they cannot be treated
	 * as a contiguous range.
	 */
	public static final String ORDER_STATUS_NOPAY = "0";
	public static final String ORDER_STATUS_PAY = "1";
	public static final String ORDER_STATUS_PRINT = "2";
	public static final String ORDER_STATUS_DONE = "3";
	public static final String ORDER_STATUS_PAYBACK = "4";
	public static final String ORDER_STATUS_CANCLE = "9";

	public static final String ORDER_STATUS_WAITUSE = null;

	/**
	 * Display labels, one for each state code above and matched to it by name; nothing in this
	 * class converts between a code and its label, so a new state needs both a code and a label
	 * here.
	 */
	public static final String ORDER_STATUS_NOPAY_STR = "买家未付款";
	public static final String ORDER_STATUS_PAY_STR = "等待发货";
	public static final String ORDER_STATUS_PRINT_STR = "卖家已发货";
	public static final String ORDER_STATUS_DONE_STR = "已完成";
	public static final String ORDER_STATUS_PAYBACK_STR = "已退款";
	public static final String ORDER_STATUS_CANCLE_STR = "已取消";

	// 是否支付成功
	public static String PAY_STATE_NO = "0";
	public static String PAY_STATE_YES = "1";

	/**
	 * Payment channel codes reuse the strings "1", "2" and "3" that other constant sets here also
	 * use, so a bare value does not show which set it came from.
	 */
	public static String PAY_TYPE_ALIPAY = "1";
	public static String PAY_TYPE_WEIXIN = "2";
	public static String PAY_TYPE_REDMONEY = "3";


	/**
	 * These hold the same values as PAY_STATE_YES and PAY_STATE_NO, so a paystate string compares
	 * equal under either pair.
	 */
	public static final String PAY_SUCCESS="1";//已支付
	public static final String PAY_WAIT="0";//未支付

	public static final String TYPE_OFF = "1";     //  线下订单
	public static final String TYPE_PRODUCT = "0"; //线上订单

	public static final String KDTYPE_DELIVER="2";  //自主配送
	public static final String KDTYPE_THIRD="1";  //第三方快递






	private String shopphone;

	private String payorderid;

	private String type;

	/**
	 * Until a setter runs, the int counts read 0 and the Double totals read null, so callers must
	 * null-check the prices but not the counts.
	 */
	private int foodTotalNum;
	private int shopTotalNum;

	private Double foodTotalPrice;
	private Double shopTotalPrice;

	private String shopImg;
	private int orderNum;  //订单数量

	private String shopmemberId;
	//作为历史记录的订单状态，只有在创建订单的时候才用得到（同一订单下的商品订单不作为订单状态！！！！！）
	public static final String CANCEL_TYPE_MEMBER = "0";// 会员主动取消
	public static final String CANCEL_TYPE_ADMIN = "1";// 系统自动或后台手动取消
	private List<OrderStateModel> statusList;

	private String shopname;

	/**
	 * Integer rather than int, so an unset value reads as null instead of 0.
	 */
	private Integer isRedPacket;

	public String getShopphone() {
		return shopphone;
	}

	public void setShopphone(String shopphone) {
		this.shopphone = shopphone;
	}

	public String getPayorderid() {
		return payorderid;
	}

	public void setPayorderid(String payorderid) {
		this.payorderid = payorderid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getFoodTotalNum() {
		return foodTotalNum;
	}

	public void setFoodTotalNum(int foodTotalNum) {
		this.foodTotalNum = foodTotalNum;
	}

	public int getShopTotalNum() {
		return shopTotalNum;
	}

	public void setShopTotalNum(int shopTotalNum) {
		this.shopTotalNum = shopTotalNum;
	}

	public Double getFoodTotalPrice() {
		return foodTotalPrice;
	}

	public void setFoodTotalPrice(Double foodTotalPrice) {
		this.foodTotalPrice = foodTotalPrice;
	}

	public Double getShopTotalPrice() {
		return shopTotalPrice;
	}

	public void setShopTotalPrice(Double shopTotalPrice) {
		this.shopTotalPrice = shopTotalPrice;
	}

	public String getShopImg() {
		return shopImg;
	}

	public void setShopImg(String shopImg) {
		this.shopImg = shopImg;
	}

	public int getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(int orderNum) {
		this.orderNum = orderNum;
	}

	public String getShopmemberId() {
		return shopmemberId;
	}

	public void setShopmemberId(String shopmemberId) {
		this.shopmemberId = shopmemberId;
	}

	public List<OrderStateModel> getStatusList() {
		return statusList;
	}

	public void setStatusList(List<OrderStateModel> statusList) {
		this.statusList = statusList;
	}

	public String getShopname() {
		return shopname;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
	}

	public Integer getIsRedPacket() {
		return isRedPacket;
	}

	public void setIsRedPacket(Integer isRedPacket) {
		this.isRedPacket = isRedPacket;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getLinkname() {
		return linkname;
	}

	public void setLinkname(String linkname) {
		this.linkname = linkname;
	}

	public String getLinkphone() {
		return linkphone;
	}

	public void setLinkphone(String linkphone) {
		this.linkphone = linkphone;
	}

	public List<FoodOrdersInfo> getFoodOrdersInfo() {
		return foodOrdersInfo;
	}

	public void setFoodOrdersInfo(List<FoodOrdersInfo> foodOrdersInfo) {
		this.foodOrdersInfo = foodOrdersInfo;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	/**
	 * The only collection set at construction, so getFoodOrdersInfo returns an empty list rather
	 * than null until a setter replaces it; statusList has no such default.
	 */
	private List<FoodOrdersInfo> foodOrdersInfo = new ArrayList<FoodOrdersInfo>();

	/**
	 * A Long, the same type as OrderStateModel's ordeid.
	 */
	private Long id;
	private String member_id;
	private String order_code;
	/**
	 * Creation time is held as a String, so sorting or date arithmetic needs parsing first.
	 */
	private String create_date;
	/**
	 * Amounts in this group are Float while the food and shop totals above are Double, so moving a
	 * value between them narrows or widens it.
	 */
	private Float total_price;
	private Float red_packet;
	private String shop_id;
	private Float pay_money;
	private String addr;
	/**
	 * Meant to hold one of the ORDER_STATUS_ codes, but setState accepts any string, including
	 * ones outside that set.
	 */
	private String state;
	private String address_id;
	private String info;  // 双方沟通的信息
	private String pay_type;

	private String linkname;

	private String linkphone;
	
	private Float post_fee;
	private String paystate;  //支付是否成功
	private PaginationBaseObject pagination;//分页


	private String kdname;  // 快递公司
	private String kdphone; // 快递电话
	private String kdcode;  // 快递单号

	/**
	 * A plain int, so an order with no comments and one whose count was never set both read 0.
	 */
	private int commentcount;//评论数量

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String memberId) {
		member_id = memberId;
	}

	public String getOrder_code() {
		return order_code;
	}

	public void setOrder_code(String orderCode) {
		order_code = orderCode;
	}

	public String getCreate_date() {
		return create_date;
	}

	public void setCreate_date(String createDate) {
		create_date = createDate;
	}

	public Float getTotal_price() {
		return total_price;
	}

	public void setTotal_price(Float totalPrice) {
		total_price = totalPrice;
	}

	public Float getRed_packet() {
		return red_packet;
	}

	public void setRed_packet(Float redPacket) {
		red_packet = redPacket;
	}

	public String getShop_id() {
		return shop_id;
	}

	public void setShop_id(String shopId) {
		shop_id = shopId;
	}

	public Float getPay_money() {
		return pay_money;
	}

	public void setPay_money(Float payMoney) {
		pay_money = payMoney;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getAddress_id() {
		return address_id;
	}

	public void setAddress_id(String addressId) {
		address_id = addressId;
	}

	public String getPay_type() {
		return pay_type;
	}

	public void setPay_type(String payType) {
		pay_type = payType;
	}

	public Float getPost_fee() {
		return post_fee;
	}

	public void setPost_fee(Float postFee) {
		post_fee = postFee;
	}

	public String getPaystate() {
		return paystate;
	}

	public void setPaystate(String paystate) {
		this.paystate = paystate;
	}

	public PaginationBaseObject getPagination() {
		return pagination;
	}

	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}

	public String getKdname() {
		return kdname;
	}

	public void setKdname(String kdname) {
		this.kdname = kdname;
	}

	public String getKdphone() {
		return kdphone;
	}

	public void setKdphone(String kdphone) {
		this.kdphone = kdphone;
	}

	public String getKdcode() {
		return kdcode;
	}

	public void setKdcode(String kdcode) {
		this.kdcode = kdcode;
	}

	public int getCommentcount() {
		return commentcount;
	}

	public void setCommentcount(int commentcount) {
		this.commentcount = commentcount;
	}

}
