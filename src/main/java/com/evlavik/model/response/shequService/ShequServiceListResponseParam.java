/*
 * Holds one service list entry as three strings with plain accessors. ServiceInfoResponseParam
 * repeats name and tel but not serviceId, so the id is carried only here.
 */
package com.evlavik.model.response.shequService;

import java.io.Serializable;

/**
 * 社区服务列表返回参数
 */
public class ShequServiceListResponseParam implements Serializable {

	private static final long serialVersionUID = -254481430732585977L;
	private String serviceId;//服务id
	private String name;//名称
	private String tel;//电话

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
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
}
