/*
 * Holds one telId string for a detail lookup; it stays null until setTelId stores a value.
 */
package com.evlavik.model.request.telConsultation;

import java.io.Serializable;

/**
 *  请求参数实体类
 */
public class TelConsultationInfoRequestParam implements Serializable {

	private static final long serialVersionUID = -124509265867037619L;
	private String telId;

	public String getTelId() {
		return telId;
	}

	public void setTelId(String telId) {
		this.telId = telId;
	}
}
