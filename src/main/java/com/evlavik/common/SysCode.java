/*
 * Converts a 1-based page number into a row offset: page 3 with 10 rows gives 20, and any page
 * below 1 gives 0.
 */
package com.evlavik.common;

/**
 * 系统公共方法
 */
public class SysCode {

	/** 页码转为 LIMIT 的起始行 */
	public static int getPager(int page, int rows) {
		return page < 1 ? 0 : (page - 1) * rows;
	}
}
