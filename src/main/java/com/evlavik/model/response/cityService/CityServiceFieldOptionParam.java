/*
 * Pairs an option id with its label; CityServiceFieldParam, CityServiceOptionListResponseParam and
 * CityServicePublishResponseParam each hold lists of these as their valList.
 */
package com.evlavik.model.response.cityService;

import java.io.Serializable;

/**
 * 服务字段选项
 */
public class CityServiceFieldOptionParam implements Serializable {

	private static final long serialVersionUID = -3475946755416238815L;
	private String optionid;
	private String optionlabel;

	public String getOptionid() {
		return optionid;
	}

	public void setOptionid(String optionid) {
		this.optionid = optionid;
	}

	public String getOptionlabel() {
		return optionlabel;
	}

	public void setOptionlabel(String optionlabel) {
		this.optionlabel = optionlabel;
	}
}
