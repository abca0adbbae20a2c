/*
 * Identifies the favourite to remove by object id alone; unlike the add parameter it carries no
 * type.
 */
package com.evlavik.model.request.collects;

import java.io.Serializable;

/**
 *  取消收藏请求参数
 */
public class CollectsDelRequestParam implements Serializable {

	private static final long serialVersionUID = 692607516606024976L;

	private String objectid;//收藏对象id

	public String getObjectid() {
		return objectid;
	}

	public void setObjectid(String objectid) {
		this.objectid = objectid;
	}
}
