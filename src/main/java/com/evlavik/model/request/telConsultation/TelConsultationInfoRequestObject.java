/*
 * Wraps a TelConsultationInfoRequestParam as param beside the fields inherited from
 * RequestBaseObject; the reference stays null until setParam is called.
 */
package com.evlavik.model.request.telConsultation;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 *  请求实体类
 */
public class TelConsultationInfoRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = 7418287786323288830L;
	private TelConsultationInfoRequestParam param;

	public TelConsultationInfoRequestParam getParam() {
		return param;
	}

	public void setParam(TelConsultationInfoRequestParam param) {
		this.param = param;
	}
}
