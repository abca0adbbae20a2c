/*
 * Declares only its serialization version, so instances carry no field values.
 */
package com.evlavik.model.response.goodsOrders;

import java.io.Serializable;

/**
 * 合作商订单
 */
public class ParterGoodsOrderListResponseParam implements Serializable {

	private static final long serialVersionUID = 2113148790649431470L;
}
