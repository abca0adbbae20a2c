/*
 * Serializable parameter giving the id of the city service whose details are requested, unchecked.
 */
package com.evlavik.model.request.cityService;

import java.io.Serializable;

/**
 *  同城服务详情请求参数
 */
public class CityServiceInfoRequestParam implements Serializable {

	private static final long serialVersionUID = 5207602715383977941L;

	private String rowId;//服务id

	public String getRowId() {
		return rowId;
	}

	public void setRowId(String rowId) {
		this.rowId = rowId;
	}
}
