/*
 * Exchange-list row type; it declares no fields beyond serialVersionUID.
 */
package com.evlavik.model.response.userinfo;

import java.io.Serializable;

/**
 * 兑换列表返回参数
 */
public class ExchangeListResponseParam implements Serializable {

	private static final long serialVersionUID = 6146500490617402040L;
}
