/*
 * Request object that adds one ReceiveRedPacketRequestParam as param to the inherited
 * RequestBaseObject fields; param is held by reference and is null until set.
 */
package com.evlavik.model.request.redPacket;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 *  请求实体类
 */
public class ReceiveRedPacketRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = 4642491994066330614L;
	private ReceiveRedPacketRequestParam param;

	public ReceiveRedPacketRequestParam getParam() {
		return param;
	}

	public void setParam(ReceiveRedPacketRequestParam param) {
		this.param = param;
	}
}
