/*
 * Serializable filter holding one redpacketid string, returned exactly as stored and null until
 * setRedpacketid is called.
 */
package com.evlavik.model.request.redPacket;

import java.io.Serializable;

/**
 *  请求参数实体类
 */
public class RedPacketRecordListRequestParam implements Serializable {

	private static final long serialVersionUID = -5505649522844000217L;
	private String redpacketid;

	public String getRedpacketid() {
		return redpacketid;
	}

	public void setRedpacketid(String redpacketid) {
		this.redpacketid = redpacketid;
	}
}
