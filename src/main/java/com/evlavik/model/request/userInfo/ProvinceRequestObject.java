/*
 * Adds no fields to RequestBaseObject, so a request of this type carries only the inherited ones.
 */
package com.evlavik.model.request.userInfo;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 *  请求实体类
 */
public class ProvinceRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = 7277084062991446077L;

}
