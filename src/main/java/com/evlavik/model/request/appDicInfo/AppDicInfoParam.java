/*
 * Serializable dictionary query parameter type that declares no fields.
 */
package com.evlavik.model.request.appDicInfo;

import java.io.Serializable;

/**
 *  字典查询请求参数
 */
public class AppDicInfoParam implements Serializable {

	private static final long serialVersionUID = -7459671235719589202L;
}
