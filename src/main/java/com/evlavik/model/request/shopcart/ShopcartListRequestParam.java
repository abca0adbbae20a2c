/*
 * Serializable class with no fields, so all instances hold the same empty state.
 */
package com.evlavik.model.request.shopcart;

import java.io.Serializable;

/**
 *  请求参数实体类
 */
public class ShopcartListRequestParam implements Serializable {

	private static final long serialVersionUID = -1906715420098695989L;

}
