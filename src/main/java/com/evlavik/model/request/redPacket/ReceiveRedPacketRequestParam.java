/*
 * Parameter holder naming a single red packet by its string id; the setter stores the value
 * unchecked, so null or empty passes through.
 */
package com.evlavik.model.request.redPacket;

import java.io.Serializable;

/**
 *  请求参数实体类
 */
public class ReceiveRedPacketRequestParam implements Serializable {

	private static final long serialVersionUID = -1098128806143048156L;
	 private String redpacketid;

	public String getRedpacketid() {
		return redpacketid;
	}

	public void setRedpacketid(String redpacketid) {
		this.redpacketid = redpacketid;
	}

     
     
    
}
