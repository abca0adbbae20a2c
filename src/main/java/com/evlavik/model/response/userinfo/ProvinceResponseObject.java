/*
 * Top of the region response: a list of provinces, each with its cities and their districts, next
 * to the fields inherited from ResponseBaseObject.
 */
package com.evlavik.model.response.userinfo;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

/**
 * 省份列表响应体
 */
public class ProvinceResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = 7210838559190401845L;
	private List<ProvinceResponseParam> lstProvince;//省份列表

	public List<ProvinceResponseParam> getLstProvince() {
		return lstProvince;
	}

	public void setLstProvince(List<ProvinceResponseParam> lstProvince) {
		this.lstProvince = lstProvince;
	}
}
