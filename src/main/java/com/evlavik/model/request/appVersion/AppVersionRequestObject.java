/*
 * Update-check request that adds nothing to RequestBaseObject, so it carries only the inherited
 * fields.
 */
package com.evlavik.model.request.appVersion;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 *  检查更新请求，只用基类的版本与平台字段
 */
public class AppVersionRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = -158092847045414605L;
}
