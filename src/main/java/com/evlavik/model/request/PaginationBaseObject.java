/*
 * Serializable holder of paging input (page number, row count and a first-query time string),
 * embedded by the list parameter objects.
 */
package com.evlavik.model.request;

import java.io.Serializable;

/**
 *  分页参数
 */
public class PaginationBaseObject implements Serializable {

	private static final long serialVersionUID = -3390243527761870236L;
	/**
	 * Primitive ints default to 0 when absent; nothing here checks that page or rows is positive.
	 */
	private int page;
	private int rows;
	private String firstQueryTime;

	public int getPage() {
		return page;
	}
	public void setPage(int page) {
		this.page = page;
	}
	public int getRows() {
		return rows;
	}
	public void setRows(int rows) {
		this.rows = rows;
	}
	public String getFirstQueryTime() {
		return firstQueryTime;
	}
	public void setFirstQueryTime(String firstQueryTime) {
		this.firstQueryTime = firstQueryTime;
	}
}
