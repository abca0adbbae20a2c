/*
 * Extends the shared response base and adds no fields, so it carries only what that base defines.
 */
package com.evlavik.model.response.message;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;

/**
 * 发送短信验证码
 */
public class SendMessageCodeResponseParamObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = -1606210359599627330L;
}
