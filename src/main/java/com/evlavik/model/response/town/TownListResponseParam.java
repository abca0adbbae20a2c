/*
 * One town in the town list: its id and display name, both Strings, exposed through getters and
 * setters for serialization.
 */
package com.evlavik.model.response.town;

import java.io.Serializable;

/**
 * 乡镇列表返回参数
 */
public class TownListResponseParam implements Serializable {

	private static final long serialVersionUID = -8316889973406371957L;
	private String townId;//乡镇id
	private String name;//乡镇名称

	public String getTownId() {
		return townId;
	}

	public void setTownId(String townId) {
		this.townId = townId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
