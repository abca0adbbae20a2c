/*
 * Serializable type with no fields, so it carries no request data.
 */
package com.evlavik.model.request.goodsorder;

import java.io.Serializable;

/**
 *  待配送订单列表请求参数
 */
public class WaitDeliverOrderListRequestParam implements Serializable {

	private static final long serialVersionUID = -2272142299329589921L;
}
