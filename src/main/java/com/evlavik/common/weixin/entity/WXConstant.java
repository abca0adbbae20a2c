/*
 * Holds the payment account settings and converts between objects and the flat <xml> messages of
 * the payment interface. getObjFromXml reads messages through Xml2JsonUtil and fastjson, and
 * getXMLFromObj writes them from an object's properties. The interface addresses are built from
 * apiUrl on every call.
 */
package com.evlavik.common.weixin.entity;

import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evlavik.common.Xml2JsonUtil;

/**
 * 微信支付的配置与 XML 报文转换。
 * 配置取系统属性：fybl.weixin.url（接口根地址，默认本机的替身 com.evlavik.stubs.WeixinPayServer，
 * 不连微信的主机）、fybl.weixin.appid、fybl.weixin.mchid、fybl.weixin.key（API 密钥），未配置时为占位值
 */
public class WXConstant {

	/**
	 * These three values are read once when the class loads, so later property changes reach only
	 * apiUrl.
	 */
	public static final String APP_ID = System.getProperty("fybl.weixin.appid", "YOUR_APP_ID");
	public static final String MCH_ID = System.getProperty("fybl.weixin.mchid", "YOUR_MCH_ID");
	public static final String API_KEY = System.getProperty("fybl.weixin.key", "YOUR_API_KEY");

	/** 接口根地址，每次调用时读取 */
	public static String apiUrl() {
		return System.getProperty("fybl.weixin.url", "http://127.0.0.1:8091");
	}

	/** 统一下单 */
	public static String unifiedOrderUrl() {
		return apiUrl() + "/pay/unifiedorder";
	}

	/** 查询订单 */
	public static String orderQueryUrl() {
		return apiUrl() + "/pay/orderquery";
	}

	/**
	 * 把 &lt;xml&gt; 报文的子节点按名填入 clazz 的对象（clazz 为 Map 时得到全部节点）；报文无法解析时返回 null
	 */
	public static Object getObjFromXml(String xml, Class<?> clazz) {
		try {
			// A root element not named xml makes getJSONObject return null, and that failure, like
			// any parse failure, returns null.
			return JSON.parseObject(Xml2JsonUtil.xml2JSON(xml)).getJSONObject("xml").toJavaObject(clazz);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 把对象（或 Map）的非空属性写成 &lt;xml&gt; 报文
	 */
	public static String getXMLFromObj(Object obj, Class<?> clazz) {
		StringBuilder sb = new StringBuilder("<xml>");
		// fastjson turns the object into a JSONObject of its properties. Null values are skipped
		// and each remaining value is wrapped in CDATA.
		for (Map.Entry<String, Object> e : ((JSONObject) JSON.toJSON(obj)).entrySet()) {
			if (e.getValue() != null) {
				sb.append('<').append(e.getKey()).append("><![CDATA[").append(e.getValue()).append("]]></").append(e.getKey()).append('>');
			}
		}
		return sb.append("</xml>").toString();
	}
}
