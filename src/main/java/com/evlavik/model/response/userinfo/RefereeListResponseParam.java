/*
 * Serializable referee list response that declares no fields.
 */
package com.evlavik.model.response.userinfo;

import java.io.Serializable;

/**
 * 推荐人列表返回参数
 */
public class RefereeListResponseParam implements Serializable {

	/**
	 * A fixed id keeps the serialized form stable.
	 */
	private static final long serialVersionUID = -240301443225301400L;
}
