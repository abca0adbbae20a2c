/*
 * Holds one row of the letter-indexed list: a display name, an id string and the sort letter whose
 * first character SortAdapter uses to group rows.
 */
package com.evlavik.fangyuanbaili.view.listview;

/**
 * 按字母排序的列表项：名称、编号、首字母
 */
public class SortModel {
	private String name;
	private String userId;
	private String sortLetters;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
