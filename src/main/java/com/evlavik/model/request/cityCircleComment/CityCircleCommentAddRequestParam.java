/*
 * Serializable comment input: the id and type of the object being commented on, which together
 * pick the target, and the comment text. No field is checked here, so empty text or a missing id
 * passes through unchanged.
 */
package com.evlavik.model.request.cityCircleComment;

import java.io.Serializable;

/**
 *  添加评论请求参数
 */
public class CityCircleCommentAddRequestParam implements Serializable {

	private static final long serialVersionUID = -278890086618821674L;

	private String objectid;//评论对象id
	private String type;//评论对象类型
	private String content;//评论内容

	public String getObjectid() {
		return objectid;
	}

	public void setObjectid(String objectid) {
		this.objectid = objectid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
