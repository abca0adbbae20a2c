/*
 * Names the object being favourited and the favourite's type, both as unvalidated strings that
 * default to null.
 */
package com.evlavik.model.request.collects;

import java.io.Serializable;

/**
 *  添加收藏请求参数
 */
public class CollectsAddRequestParam implements Serializable {

	/**
	 * Fixed so that serialized instances stay readable after compatible edits to this class.
	 */
	private static final long serialVersionUID = -6436417032174555028L;

	private String objectid;//收藏对象id
	private String type;//收藏类型

	public String getObjectid() {
		return objectid;
	}

	public void setObjectid(String objectid) {
		this.objectid = objectid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
