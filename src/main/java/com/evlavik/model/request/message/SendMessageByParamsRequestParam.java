/*
 * Serializable holder for a member id, an action type and a delivery type. All three are strings,
 * kept exactly as set.
 */
package com.evlavik.model.request.message;

import java.io.Serializable;

/**
 *  按会员发送短信请求参数
 */
public class SendMessageByParamsRequestParam implements Serializable {

	private static final long serialVersionUID = 7428573498312305318L;

	private String memberId;//会员id
	/**
	 * Free-form string; this class does not limit it to any list of codes or check it against one.
	 */
	private String actionType;//业务类型
	private String type;//1:语音

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getActionType() {
		return actionType;
	}

	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
