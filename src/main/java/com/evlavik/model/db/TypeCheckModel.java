/*
 * Serializable bean that links an object to a category. It holds the owning object's id, the
 * category id and its name, and a flag telling which of two kinds of object the row belongs to,
 * with accessors only and no logic.
 */
package com.evlavik.model.db;

import java.io.Serializable;

/**
 * 分类选择模型类
 */
public class TypeCheckModel implements Serializable {

	private static final long serialVersionUID = -7231038364678122324L;

	private String typeid;
	private String objectid;// 所属对象id
	private String objecttypeid;// 分类id
	/**
	 * The flag is a String, so checks must compare text such as "0", not a number; nothing here
	 * rejects other values.
	 */
	private String flag;// 0：餐饮商家 1：商品
	private String name;// 分类名称

	public String getTypeid() {
		return typeid;
	}

	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}

	public String getObjectid() {
		return objectid;
	}

	public void setObjectid(String objectid) {
		this.objectid = objectid;
	}

	public String getObjecttypeid() {
		return objecttypeid;
	}

	public void setObjecttypeid(String objecttypeid) {
		this.objecttypeid = objecttypeid;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
