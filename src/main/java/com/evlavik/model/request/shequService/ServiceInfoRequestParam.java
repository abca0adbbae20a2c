/*
 * Serializable holder for one serviceId string, returned exactly as stored and null until
 * setServiceId is called.
 */
package com.evlavik.model.request.shequService;

import java.io.Serializable;

/**
 *  请求参数实体类
 */
public class ServiceInfoRequestParam implements Serializable {

	private static final long serialVersionUID = -4383513835685026532L;
	private String serviceId;

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}
}
