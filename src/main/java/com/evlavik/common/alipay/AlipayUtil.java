/*
 * Builds the signed payment string handed to the mobile client and checks the signature on
 * asynchronous payment notifications. Both methods sign or verify with SHA1withRSA over UTF-8
 * bytes and read their keys from system properties on every call. Signing failures leave the
 * string without a signature, and verification failures return false.
 */
package com.evlavik.common.alipay;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * 支付宝移动支付（mobile.securitypay.pay，RSA 签名）：生成客户端的支付串，验证异步通知的签名。
 * 配置取系统属性：fybl.alipay.partner、fybl.alipay.seller、fybl.alipay.privateKey（商户 RSA 私钥，PKCS8 Base64）、
 * fybl.alipay.publicKey（支付宝 RSA 公钥，X509 Base64），未配置时为占位值：占位私钥签不了名，支付串不带签名；
 * 占位公钥下任何通知都验签失败
 */
public class AlipayUtil {

	private static final Logger logger = Logger.getLogger(AlipayUtil.class);

	/**
	 * 支付串：out_trade_no 商户单号，totalFee 金额（元），notifyUrl 异步通知地址
	 */
	public static String getAlipayParam(String outTradeNo, Float totalFee, String subject, String body, String notifyUrl) {
		// Values are inserted as given inside double quotes. total_fee is formatted with
		// Locale.ROOT so the decimal point is always '.', and 12.5 becomes "12.50".
		String order = "partner=\"" + System.getProperty("fybl.alipay.partner", "YOUR_PARTNER_ID") + "\""
				+ "&seller_id=\"" + System.getProperty("fybl.alipay.seller", "YOUR_SELLER_ID") + "\""
				+ "&out_trade_no=\"" + outTradeNo + "\"&subject=\"" + subject + "\"&body=\"" + body + "\""
				+ "&total_fee=\"" + String.format(Locale.ROOT, "%.2f", totalFee) + "\"&notify_url=\"" + notifyUrl + "\""
				+ "&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"30m\"";
		String sign = "";
		try {
			Signature signature = Signature.getInstance("SHA1WithRSA");
			// The private key is decoded from Base64 as a PKCS8 key on every call.
			signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(
					Base64.decodeBase64(System.getProperty("fybl.alipay.privateKey", "YOUR_RSA_PRIVATE_KEY")))));
			signature.update(order.getBytes("UTF-8"));
			// The Base64 signature is URL-encoded because it can contain '+', '/' and '='.
			sign = URLEncoder.encode(Base64.encodeBase64String(signature.sign()), "UTF-8");
		} catch (Exception e) {
			logger.error("支付宝支付串签名失败（fybl.alipay.privateKey 未配置？）", e);
		}
		return order + "&sign=\"" + sign + "\"&sign_type=\"RSA\"";
	}

	/**
	 * 验证通知：除 sign、sign_type 外的非空参数按名排序拼成 k=v&amp;k=v，以支付宝公钥验 RSA 签名
	 */
	public static boolean verify(Map<String, Object> params) {
		StringBuilder content = new StringBuilder();
		// TreeMap sorts the keys, so {b=2, a=1, sign=x} produces "a=1&b=2". Null or empty values
		// are left out entirely.
		for (Map.Entry<String, Object> e : new TreeMap<String, Object>(params).entrySet()) {
			String value = e.getValue() == null ? "" : e.getValue().toString();
			if (!"sign".equals(e.getKey()) && !"sign_type".equals(e.getKey()) && value.length() > 0) {
				content.append(content.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(value);
			}
		}
		try {
			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(
					Base64.decodeBase64(System.getProperty("fybl.alipay.publicKey", "YOUR_ALIPAY_PUBLIC_KEY")))));
			signature.update(content.toString().getBytes("UTF-8"));
			// A missing sign decodes to an empty array, and that or any other failure ends in
			// false.
			return signature.verify(Base64.decodeBase64(StringUtils.defaultString((String) params.get("sign"))));
		} catch (Exception e) {
			return false;
		}
	}
}
