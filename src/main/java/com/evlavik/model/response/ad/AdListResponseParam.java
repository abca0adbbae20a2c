/*
 * One ad entry made of adimg, content, objectid and type strings, all null until set. The class
 * only holds values, so any link between type and objectid is decided by the code that fills or
 * reads it.
 */
package com.evlavik.model.response.ad;

import java.io.Serializable;

/**
 * 广告信息
 */
public class AdListResponseParam implements Serializable {

	private static final long serialVersionUID = 3461166243837434607L;
	private String adimg;
	private String content;
	private String objectid;
	private String type;

	public String getAdimg() {
		return adimg;
	}

	public void setAdimg(String adimg) {
		this.adimg = adimg;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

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
}
