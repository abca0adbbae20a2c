/*
 * Wraps a TownListRequestParam as param beside the inherited RequestBaseObject fields; the
 * reference stays null until setParam is called.
 */
package com.evlavik.model.request.town;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 *  请求实体类
 */
public class TownListRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = -1647954740202396366L;
	private TownListRequestParam param;

	public TownListRequestParam getParam() {
		return param;
	}

	public void setParam(TownListRequestParam param) {
		this.param = param;
	}
}
