/*
 * Serializable parameter carrying the id of the city-circle post whose details are requested, with
 * no checks.
 */
package com.evlavik.model.request.cityCircle;

import java.io.Serializable;

/**
 *  同城圈详情请求参数
 */
public class CityCircleInfoRequestParam implements Serializable {

	private static final long serialVersionUID = 6890707648131396650L;

	private String cityCircleId;//同城圈id

	public String getCityCircleId() {
		return cityCircleId;
	}

	public void setCityCircleId(String cityCircleId) {
		this.cityCircleId = cityCircleId;
	}
}
