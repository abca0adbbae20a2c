package com.evlavik.model.db;

import java.io.Serializable;

/**
 * 电话咨询模型类
 */
public class TelphoneConsultationModel implements Serializable {

	private static final long serialVersionUID = 4392779935023013215L;

	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
