/*
 * Serializable class with no fields, so every instance holds the same empty state.
 */
package com.evlavik.model.request.shop;

import java.io.Serializable;

/**
 *  请求参数实体类
 */
public class ShopListRequestParam implements Serializable {

	private static final long serialVersionUID = 4222183014767413741L;

}
