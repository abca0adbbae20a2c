/*
 * A serializable pair of a code string and its value, with plain accessors and a fixed
 * serialVersionUID.
 */
package com.evlavik.model.common;

import java.io.Serializable;

/**
 * 数据字典
 */
public class DictionaryModel implements Serializable {

	private static final long serialVersionUID = 2648731990175331276L;
	private String code;
	private String val;

	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getVal() {
		return val;
	}
	public void setVal(String val) {
		this.val = val;
	}
}
