/*
 * A serializable view counter for one city-circle post, pairing the post's id with its browse
 * count.
 */
package com.evlavik.model.db;

import java.io.Serializable;

/**
 * 同城圈：帖子浏览量模型类
 */
public class CityCircleBrowseModel implements Serializable {

	private static final long serialVersionUID = 4539289476970126407L;

	private String id;
	private String circle_id;// 帖子id
	/**
	 * Boxed Integer, so an unset count is null rather than 0.
	 */
	private Integer browse_num;// 浏览量

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCircle_id() {
		return circle_id;
	}

	public void setCircle_id(String circle_id) {
		this.circle_id = circle_id;
	}

	public Integer getBrowse_num() {
		return browse_num;
	}

	public void setBrowse_num(Integer browse_num) {
		this.browse_num = browse_num;
	}
}
