/*
 * A serializable ad record: its image, its content or link, the id of the object it points at, the
 * kind of that object, its display slot and a city code. Every field is a String with a plain
 * getter and setter.
 */
package com.evlavik.model.db;

import java.io.Serializable;

/**
 * 广告模型类
 */
public class AdModel implements Serializable {

	private static final long serialVersionUID = -5253494821677404952L;

	private String id;// 广告id
	private String img;// 广告图片
	private String content;// 链接或内容
	private String objectid;// 关联对象id
	/**
	 * The kind is a String code, so callers compare it with "0", "1" or "2", not with ints.
	 */
	private String type;// 0：商品 1：商家 2：商圈
	private String position;// 广告位置
	private String city_code;// 城市编码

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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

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

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getCity_code() {
		return city_code;
	}

	public void setCity_code(String city_code) {
		this.city_code = city_code;
	}
}
