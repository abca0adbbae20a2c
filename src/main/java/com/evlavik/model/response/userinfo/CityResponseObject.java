/*
 * Response with a list of cities on top of the fields from ResponseBaseObject; each
 * CityResponseParam carries its own district list, and the list is held by reference.
 */
package com.evlavik.model.response.userinfo;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

/**
 * 城市列表响应体
 */
public class CityResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = -5558864860394846670L;
	private List<CityResponseParam> lstCity;//城市列表

	public List<CityResponseParam> getLstCity() {
		return lstCity;
	}

	public void setLstCity(List<CityResponseParam> lstCity) {
		this.lstCity = lstCity;
	}
}
