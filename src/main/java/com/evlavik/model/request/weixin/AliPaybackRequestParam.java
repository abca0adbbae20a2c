/*
 * Holds the fields of an Alipay asynchronous payment notification as plain strings, one field per
 * notification parameter, with the snake_case names kept so the accessors read getNotify_time,
 * getOut_trade_no and so on. The constants give the trade_status codes a caller can compare
 * against. The class only stores values: it parses no dates or amounts and checks no signature, so
 * every conversion and check happens in code that reads it through AliPaybackRequestObject.
 */
package com.evlavik.model.request.weixin;

import java.io.Serializable;

/**
 *  请求参数实体类
 */
public class AliPaybackRequestParam implements Serializable {

	private static final long serialVersionUID = 7275733175112040645L;


	/**
	 * Each constant equals its own name, so trade_status can be compared directly, for example
	 * TRADE_SUCCESS.equals(param.getTrade_status()); nothing here restricts trade_status to these
	 * values.
	 */
	public static final String WAIT_BUYER_PAY = "WAIT_BUYER_PAY"; // 等待买家付款
	/**
	 * Listed beside the other status codes without a note; like the rest it is only a string to
	 * compare against.
	 */
	public static final String TRADE_PENDING = "TRADE_PENDING";
	public static final String TRADE_CLOSED = "TRADE_CLOSED"; // 交易关闭，交易失败结束，或者退款成功时状态
	public static final String TRADE_SUCCESS = "TRADE_SUCCESS"; // 交易付款成功，系统自动发货
	public static final String TRADE_FINISHED = "TRADE_FINISHED"; // 交易成功并结束，确认收货后修改状态

	/**
	 * Every field below is a String holding the raw text received, and any one may be null if that
	 * parameter was absent.
	 */
	private String notify_time; //通知时间	   notify_time			通知的发送时间。格式为yyyy-MM-dd HH:mm:ss
	private String notify_type;//通知类型	   notify_type			trade_status_sync				trade_status_sync
	private String notify_id;//通知校验ID	   notify_id			通知校验ID		
	/**
	 * sign_type and sign are kept as received; no verification happens in this class, so any
	 * signature check must be done by the caller before acting on the other fields.
	 */
	private String sign_type;//签名方式	   sign_type			DSA、RSA、MD5 三个值可选，必须大写。		RSA
	private String sign;	//签名	   sign				请与请求参数中的sign_type 保持一致			
	/**
	 * The merchant's own order number, which links the notification to a local order, unlike
	 * trade_no below.
	 */
	private String out_trade_no;//商户网站唐唯一订单号	   out_trade_no			对应商户网站的订单系统中的唯一订单号，非支付宝交易号。	请与贵网站订单系统中的唯一订单号匹配	
	private String subject; //商品名称	   subject			商品的标题/交易标题/订单标题/订单关键字等。			
	private String payment_type; //支付类型	   payment_type			只支持取值为1（商品购买）。			
	private String trade_no;//支付宝交易号	   trade_no			该交易在支付宝系统中的交易流水号。最短16位，最长64位。			
	private String trade_status;//  交易状态	   trade_status			可选值- WAIT_BUYER_PAY （交易创建，等待买家付款）- TRADE_CLOSED（在指定时间段内未支付时关闭的交易；在交易完成全额退款成功时关闭的交易。）- TRADE_SUCCESS（交易成功，且可对该交易做操作，如：多级分润、退款等。）- TRADE_FINISHED（交易成功且结束，即不可再做任何操作。）			
	private String gmt_create;//交易创建时间	   gmt_create			该笔交易创建的时间。格式为yyyy-MM-dd HH:mm:ss			
	private String gmt_payment;//交易付款时间	   gmt_payment			该笔交易的买家付款时间。格式为yyyy-MM-dd HH:mm:ss			
	private String gmt_close;// 交易关闭时间	   gmt_close			该笔交易结束时间。格式为yyyy-MM-dd HH:mm:ss			
	private String refund_status;// 退款状态	   refund_status			退款状态：退款成功时，返回值为“REFUND_SUCCESS”。			
	private String gmt_refund;//退款时间	   gmt_refund			退款时间，不一定是请求退款的时间，是退款到账的时间。如果是退款到银行，则表示银行的退款时间。格式为yyyy-MM-dd HH:mm:ss			
	private String seller_email;//卖家支付宝账	   seller_email			卖家支付宝账号。			
	private String buyer_email;//买家支付宝账	   buyer_email			买家支付宝账号。			
	private String seller_id;//卖家支付宝账号ID	   seller_id			卖家支付宝账号对应的支付宝唯一用户号。以2088开头的纯16位数字。			
	private String buyer_id;//买家支付宝账号ID	   buyer_id			买家支付宝账号对应的支付宝唯一用户号。以2088开头的纯16位数字。			
	/**
	 * Amounts stay as text; turning price, total_fee or quantity into numbers, and handling bad
	 * formats, is left to the caller.
	 */
	private String price;//商品单价	   price			如果请求时使用的是总价，则返回的是该笔订单的总金额。如果请求时使用的是单价，则返回的是商品单价。请与请求参数保持一致。			
	private String total_fee;//交易金额	   total_fee			该笔订单的总金额。请求时对应的参数，原样通知回来。			
	private String quantity;//购买数量	   quantity			如果在请求时有传入该参数，则返回。如果请求时未传入，比如是卖家页面触发的交易，则没有该参数。			
	private String body;//商品描述	   body			该笔订单的备注、描述、明细等。对应请求时的body参数，原样通知回来。			
	/**
	 * Kept unparsed like the other amounts, so any sign or arithmetic on it happens outside this
	 * class.
	 */
	private String discount;//折扣	   discount			支付宝系统会把discount的值加到交易金额上，如果需要折扣，本参数为负数。			
	private String is_total_fee_adjust;//调整金额	   is_total_fee_adjust			该交易是否调整过价格。			
	private String use_coupon;//是否使用红包买家	   use_coupon			是否在交易过程中使用了红包。			
	/**
	 * Stored as received; any URL decoding of this value is the caller's job, as this class
	 * applies none.
	 */
	private String extra_common_param;//公用回传参数	   extra_common_param			商户一次回传多个业务参数可以使用本字段。本参数必须进行UrlEncode之后才可以发送给支付宝。			
	private String business_scene;//扩展功能参数	   business_scene			商标前端系下的用户登录授权场景值。
	/**
	 * Getters return the stored strings unchanged, with no trimming, defaulting or null
	 * replacement.
	 */
	public String getNotify_time() {
		return notify_time;
	}
	public String getNotify_type() {
		return notify_type;
	}
	public String getNotify_id() {
		return notify_id;
	}
	public String getSign_type() {
		return sign_type;
	}
	public String getSign() {
		return sign;
	}
	public String getOut_trade_no() {
		return out_trade_no;
	}
	public String getSubject() {
		return subject;
	}
	public String getPayment_type() {
		return payment_type;
	}
	public String getTrade_no() {
		return trade_no;
	}
	public String getTrade_status() {
		return trade_status;
	}
	public String getGmt_create() {
		return gmt_create;
	}
	public String getGmt_payment() {
		return gmt_payment;
	}
	public String getGmt_close() {
		return gmt_close;
	}
	public String getRefund_status() {
		return refund_status;
	}
	public String getGmt_refund() {
		return gmt_refund;
	}
	public String getSeller_email() {
		return seller_email;
	}
	public String getBuyer_email() {
		return buyer_email;
	}
	public String getSeller_id() {
		return seller_id;
	}
	public String getBuyer_id() {
		return buyer_id;
	}
	public String getPrice() {
		return price;
	}
	public String getTotal_fee() {
		return total_fee;
	}
	public String getQuantity() {
		return quantity;
	}
	public String getBody() {
		return body;
	}
	public String getDiscount() {
		return discount;
	}
	public String getIs_total_fee_adjust() {
		return is_total_fee_adjust;
	}
	public String getUse_coupon() {
		return use_coupon;
	}
	public String getExtra_common_param() {
		return extra_common_param;
	}
	public String getBusiness_scene() {
		return business_scene;
	}
	/**
	 * Setters overwrite each field with the value given, accepting null or empty text without
	 * checks.
	 */
	public void setNotify_time(String notify_time) {
		this.notify_time = notify_time;
	}
	public void setNotify_type(String notify_type) {
		this.notify_type = notify_type;
	}
	public void setNotify_id(String notify_id) {
		this.notify_id = notify_id;
	}
	public void setSign_type(String sign_type) {
		this.sign_type = sign_type;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
	public void setOut_trade_no(String out_trade_no) {
		this.out_trade_no = out_trade_no;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public void setPayment_type(String payment_type) {
		this.payment_type = payment_type;
	}
	public void setTrade_no(String trade_no) {
		this.trade_no = trade_no;
	}
	public void setTrade_status(String trade_status) {
		this.trade_status = trade_status;
	}
	public void setGmt_create(String gmt_create) {
		this.gmt_create = gmt_create;
	}
	public void setGmt_payment(String gmt_payment) {
		this.gmt_payment = gmt_payment;
	}
	public void setGmt_close(String gmt_close) {
		this.gmt_close = gmt_close;
	}
	public void setRefund_status(String refund_status) {
		this.refund_status = refund_status;
	}
	public void setGmt_refund(String gmt_refund) {
		this.gmt_refund = gmt_refund;
	}
	public void setSeller_email(String seller_email) {
		this.seller_email = seller_email;
	}
	public void setBuyer_email(String buyer_email) {
		this.buyer_email = buyer_email;
	}
	public void setSeller_id(String seller_id) {
		this.seller_id = seller_id;
	}
	public void setBuyer_id(String buyer_id) {
		this.buyer_id = buyer_id;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setTotal_fee(String total_fee) {
		this.total_fee = total_fee;
	}
	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}
	public void setBody(String body) {
		this.body = body;
	}
	public void setDiscount(String discount) {
		this.discount = discount;
	}
	public void setIs_total_fee_adjust(String is_total_fee_adjust) {
		this.is_total_fee_adjust = is_total_fee_adjust;
	}
	public void setUse_coupon(String use_coupon) {
		this.use_coupon = use_coupon;
	}
	public void setExtra_common_param(String extra_common_param) {
		this.extra_common_param = extra_common_param;
	}
	public void setBusiness_scene(String business_scene) {
		this.business_scene = business_scene;
	}
     
}
