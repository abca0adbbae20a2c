/*
 * Serializable type with no fields, so it carries no request data.
 */
package com.evlavik.model.request.integralrecord;

import java.io.Serializable;

/**
 *  积分记录列表请求参数
 */
public class IntegralrecordListRequestParam implements Serializable {

	private static final long serialVersionUID = 5053526096557901728L;
}
