/*
 * Serializable parameter giving the id of the city service to delete, as an unchecked string.
 */
package com.evlavik.model.request.cityService;

import java.io.Serializable;

/**
 *  删除同城服务请求参数
 */
public class CityServiceDelRequestParam implements Serializable {

	private static final long serialVersionUID = 8438801622418779417L;

	private String rowId;//服务id

	public String getRowId() {
		return rowId;
	}

	public void setRowId(String rowId) {
		this.rowId = rowId;
	}
}
