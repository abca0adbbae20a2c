/*
 * Serializable parameters naming the record to refresh by id, together with a type string whose
 * values this class neither defines nor checks.
 */
package com.evlavik.model.request.cityCircle;

import java.io.Serializable;

/**
 *  刷新帖子请求参数
 */
public class UpdatePostRequestParam implements Serializable {

	private static final long serialVersionUID = 3953534150356888952L;

	private String recordId;//记录id
	private String type;

	public String getRecordId() {
		return recordId;
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
