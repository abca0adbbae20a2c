/*
 * Serializable parameter naming the city-circle post to delete by id; the field here is
 * cityCircleId, unlike circleid in the browse parameter.
 */
package com.evlavik.model.request.cityCircle;

import java.io.Serializable;

/**
 *  删除同城圈请求参数
 */
public class CityCircleDelRequestParam implements Serializable {

	private static final long serialVersionUID = 4263862597268821456L;

	private String cityCircleId;//同城圈id

	public String getCityCircleId() {
		return cityCircleId;
	}

	public void setCityCircleId(String cityCircleId) {
		this.cityCircleId = cityCircleId;
	}
}
