/*
 * Wraps the single result of a red packet claim as a response body; param is null until setParam
 * is called.
 */
package com.evlavik.model.response.redPacket;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;

/**
 * 领取红包响应体
 * 
 */
public class ReceiveRedPacketResponseObject extends ResponseBaseObject implements Serializable {

    private static final long serialVersionUID = 269144265834325293L;
    private ReceiveRedPacketResponseParam param;//返回参数

    public ReceiveRedPacketResponseParam getParam() {
        return param;
    }

    public void setParam(ReceiveRedPacketResponseParam param) {
        this.param = param;
    }
}
