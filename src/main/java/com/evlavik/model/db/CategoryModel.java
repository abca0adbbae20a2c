/*
 * A serializable category record used both as stored data and as a query object. The descriptive
 * fields hold the category's name, icon, link, type, flag, state and parent. shopid is a filter
 * that narrows a query to the categories picked for one shop's goods.
 */
package com.evlavik.model.db;

import java.io.Serializable;

/**
 * 分类模型类
 */
public class CategoryModel implements Serializable {

	private static final long serialVersionUID = -3002048818503204894L;

	private String id;
	private String name;// 名称
	private String icon;// 图标
	private String link;// 链接
	private String type;// 类型
	private String flag;// 分类标识
	/**
	 * The state is a String code, and "1" means valid.
	 */
	private String state;// 状态 1：有效
	/**
	 * In the mall goods tree the top level has parentid "-1", so walking up the tree stops at that
	 * value.
	 */
	private String parentid;// 上级分类id（商城商品分类，第一级为-1）
	/**
	 * A query condition, not a property of the category itself.
	 */
	private String shopid;// 查询条件：该店铺商品所选的分类

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getParentid() {
		return parentid;
	}

	public void setParentid(String parentid) {
		this.parentid = parentid;
	}

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}
}
