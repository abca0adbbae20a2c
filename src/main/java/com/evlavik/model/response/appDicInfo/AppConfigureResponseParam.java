/*
 * One configuration entry as a name string and a content string; nothing enforces unique names
 * across a list, so duplicates pass through untouched.
 */
package com.evlavik.model.response.appDicInfo;

import java.io.Serializable;

/**
 * APP配置项
 */
public class AppConfigureResponseParam implements Serializable {

	private static final long serialVersionUID = 1237297644910415068L;
	private String name;
	private String content;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
