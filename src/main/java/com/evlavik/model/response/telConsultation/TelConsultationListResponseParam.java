/*
 * One row of the phone-directory list: id, name, phone and address, plus a distance that the
 * producing code fills in; this class only carries the values.
 */
package com.evlavik.model.response.telConsultation;

import java.io.Serializable;

/**
 * 电话查询列表返回参数
 */
public class TelConsultationListResponseParam implements Serializable {

	private static final long serialVersionUID = 8767139284829152872L;
	private String telId;//id
	private String name;//名称
	private String tel;//电话
	private String address;//地址
	/**
	 * A boxed Double, null when no distance was set; this class does not fix its unit.
	 */
	private Double distance;//距离

	public String getTelId() {
		return telId;
	}

	public void setTelId(String telId) {
		this.telId = telId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public Double getDistance() {
		return distance;
	}

	public void setDistance(Double distance) {
		this.distance = distance;
	}
}
