/*
 * Declares only its serialization version, so instances hold no field values.
 */
package com.evlavik.model.response.shop;

import java.io.Serializable;

/**
 * 店铺列表返回参数
 */
public class ShopListResponseParam implements Serializable {

	private static final long serialVersionUID = -7441473943239249866L;
}
