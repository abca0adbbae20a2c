/*
 * Mutable serializable link from an image path to the object that owns it, with a type code
 * telling what kind of object that is.
 */
package com.evlavik.model.db;

import java.io.Serializable;

/**
 * 图片模型类
 */
public class SysImg implements Serializable {

	private static final long serialVersionUID = -1600263148140811802L;

	private String id;
	private String img;// 图片地址
	/**
	 * Only meaningful together with type, which says what kind of object this id names.
	 */
	private String object_id;// 所属对象id
	private String type;// 2：商品 4：同城圈

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getObject_id() {
		return object_id;
	}

	public void setObject_id(String object_id) {
		this.object_id = object_id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
