/*
 * Serializable bean for one order: buyer and shop references, order code, money amounts, state
 * codes, delivery contact and express details, and attached lists of line items and status entries
 * plus a pagination object. State and return flags are string codes, with constants for the done
 * and shipped states and for the yes/no return flag. orderItemList starts as an empty ArrayList,
 * while statusList and pagination start null, so items can be iterated without a null check but
 * statuses cannot. All accessors store and return values as given, so nothing keeps goods_total,
 * red_packet, post_fee and pay_total consistent with each other.
 */
package com.evlavik.model.db;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单实体
 *
 */
public class ShopOrderModel implements Serializable{

	private static final long serialVersionUID = 8866086893705397043L;
	/** 订单完成*/
	public static final String STATE_DONE = "3";
	/** 已发货*/
	public static final String STATE_SENDED = "2";

	/**
	 * Values for isreturn; because the field is a String, compare with equals against these
	 * constants, not with ==.
	 */
	public static final String ISRETURN_YES = "1";
	public static final String ISRETURN_NO = "0";


	/**
	 * The only Long key in this class; every other reference to another record is held as a
	 * String.
	 */
	private Long id;					// 订单表ID
	private String member_id;	// 会员表ID
	private String order_code;		// 订单编号
	private String pay_date;		// 订单日期
	private Float goods_total;   //商品总价
	private Float red_packet;     //红包
	private String shop_id;		 //店铺id
	private String shopname;//店铺名称
	/**
	 * Not worked out from goods_total, red_packet or post_fee; whatever the setter stores is
	 * returned unchanged.
	 */
	private Float pay_total;		// 支付金额
	private String state;			// 订单状态
	private String address_id;
	/**
	 * Stored as a string code, so comparisons must use the digit strings listed in the trailing
	 * comment.
	 */
	private String pay_type;		// 支付方式：1支付宝，2微信，3银联
	private String payorderid;		// 支付订单ID
	private String express_num;
	private String express_name;//快递公司名称
	private String service_call;//客服电话
	private Float post_fee;
	private String paystate;
	private String info;//订单说明
	private String shopmemberId;
	//联系地址
	private String addr;
	private String linkname;
	private String linkphone;
	private String isreturn;  //是否可以退货 1是0否
	private String shopPhone;//店铺联系电话
	/**
	 * Boxed Integer flag that stays null until set; unboxing it without a check throws
	 * NullPointerException.
	 */
	private Integer isRedPacket;

	/**
	 * Starts null, unlike orderItemList, so readers must check it before iterating.
	 */
	private List<OrderStateModel> statusList;

	public String getShopPhone() {
		return shopPhone;
	}
	public void setShopPhone(String shopPhone) {
		this.shopPhone = shopPhone;
	}

	/**
	 * Starts as an empty ArrayList, so getOrderItemList returns null only if setOrderItemList was
	 * given null.
	 */
	private List<ShopOrderInfoModel> orderItemList = new ArrayList<>();
	public String getShopmemberId() {
		return shopmemberId;
	}
	public void setShopmemberId(String shopmemberId) {
		this.shopmemberId = shopmemberId;
	}
	public String getPayorderid() {
		return payorderid;
	}
	public void setPayorderid(String payorderid) {
		this.payorderid = payorderid;
	}
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Paging data held alongside the order fields, declared among the methods; it stays null until
	 * its setter runs.
	 */
	private PaginationBaseObject pagination;	// 分页
	public String getMember_id() {
		return member_id;
	}
	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}
	public String getOrder_code() {
		return order_code;
	}
	public void setOrder_code(String order_code) {
		this.order_code = order_code;
	}
	public String getPay_date() {
		return pay_date;
	}
	public void setPay_date(String pay_date) {
		this.pay_date = pay_date;
	}
	public Float getGoods_total() { return goods_total; }
	public void setGoods_total(Float goods_total) { this.goods_total = goods_total; }
	public Float getRed_packet() { return red_packet; }
	public void setRed_packet(Float red_packet) { this.red_packet = red_packet; }
	public String getShop_id() {
		return shop_id;
	}
	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}
	public Float getPay_total() {return pay_total;}
	public void setPay_total(Float pay_total) {
		this.pay_total = pay_total;
	}
	/**
	 * Returns the raw code; test it with STATE_DONE.equals(...) or STATE_SENDED.equals(...), since
	 * the value is a String.
	 */
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}

	public String getAddress_id() {
		return address_id;
	}
	public void setAddress_id(String address_id) {
		this.address_id = address_id;
	}
	public String getPay_type() {
		return pay_type;
	}
	public void setPay_type(String pay_type) {
		this.pay_type = pay_type;
	}
	public String getExpress_num() {
		return express_num;
	}
	public void setExpress_num(String express_num) {
		this.express_num = express_num;
	}
	public String getExpress_name() {
		return express_name;
	}
	public void setExpress_name(String express_name) {
		this.express_name = express_name;
	}
	public String getService_call() {
		return service_call;
	}
	public void setService_call(String service_call) {
		this.service_call = service_call;
	}

	public Float getPost_fee() {
		return post_fee;
	}

	public void setPost_fee(Float post_fee) {
		this.post_fee = post_fee;
	}

	public String getPaystate() {
		return paystate;
	}

	public void setPaystate(String paystate) {
		this.paystate = paystate;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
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

	/**
	 * Returns the live list, so items added through the result become part of this order.
	 */
	public List<ShopOrderInfoModel> getOrderItemList() {
		return orderItemList;
	}

	/**
	 * Replaces the list reference outright; passing null discards the empty-list default.
	 */
	public void setOrderItemList(List<ShopOrderInfoModel> orderItemList) {
		this.orderItemList = orderItemList;
	}

	public Integer getIsRedPacket() {
		return isRedPacket;
	}

	public void setIsRedPacket(Integer isRedPacket) {
		this.isRedPacket = isRedPacket;
	}

	public PaginationBaseObject getPagination() {
		return pagination;
	}

	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}

	public String getShopname() {
		return shopname;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
	}

	public List<OrderStateModel> getStatusList() {
		return statusList;
	}

	public void setStatusList(List<OrderStateModel> statusList) {
		this.statusList = statusList;
	}

	public String getIsreturn() {
		return isreturn;
	}

	public void setIsreturn(String isreturn) {
		this.isreturn = isreturn;
	}
}
