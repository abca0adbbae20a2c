/*
 * Serializable parameter giving the id of the city-circle post whose browse is being recorded; the
 * id is not checked.
 */
package com.evlavik.model.request.cityCircle;

import java.io.Serializable;

/**
 *  同城圈浏览记录请求参数
 */
public class CityCircleBrowseAddRequestParam implements Serializable {

	private static final long serialVersionUID = -2765670983550582840L;

	private String circleid;//同城圈id

	public String getCircleid() {
		return circleid;
	}

	public void setCircleid(String circleid) {
		this.circleid = circleid;
	}
}
