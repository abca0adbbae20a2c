/*
 * Maps names to values; HashMap keeps no key order, and a repeated name replaces the earlier
 * value.
 */
package com.evlavik.model.request.weixin;

import java.util.HashMap;

/**
 *  请求参数实体类：微信支付结果通知的全部字段（名 → 值），验签要用到每一个
 */
public class WeixinPaybackRequestParam extends HashMap<String, String> {

	private static final long serialVersionUID = -8615254927769540458L;

}
