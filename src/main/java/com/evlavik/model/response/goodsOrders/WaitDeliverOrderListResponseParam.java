/*
 * Declares only its serialization version, so instances carry no field values.
 */
package com.evlavik.model.response.goodsOrders;

import java.io.Serializable;

/**
 * 待发货订单
 */
public class WaitDeliverOrderListResponseParam implements Serializable {

	private static final long serialVersionUID = 7736314713408135346L;
}
