/*
 * Add-to-cart response; it declares no fields, so clients read only what ResponseBaseObject
 * carries.
 */
package com.evlavik.model.response.shopcart;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;

/**
 * 加入购物车响应体
 */
public class ShopcartAddResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = -8133470596520674339L;
}
