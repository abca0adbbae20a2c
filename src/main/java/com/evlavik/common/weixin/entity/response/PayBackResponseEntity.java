package com.evlavik.common.weixin.entity.response;

import java.io.Serializable;

/**
 * 对微信支付结果通知的应答
 */
public class PayBackResponseEntity implements Serializable {

	private static final long serialVersionUID = -2950731786617431425L;
}
