/*
 * Response carrying a list of AdListResponseParam entries plus the errorCode and errorMsg
 * inherited from ResponseBaseObject.
 */
package com.evlavik.model.response.ad;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

/**
 * 广告列表
 */
public class AdListResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = -1902216465953390810L;
	/**
	 * Null until setAdList is called; the setter stores the caller's list reference and the getter
	 * returns it unchanged.
	 */
	private List<AdListResponseParam> adList;

	public List<AdListResponseParam> getAdList() {
		return adList;
	}

	public void setAdList(List<AdListResponseParam> adList) {
		this.adList = adList;
	}
}
