/*
 * Holds the result of one red packet claim: the packet id, the amount and a receive indicator.
 */
package com.evlavik.model.response.redPacket;

import java.io.Serializable;

/**
 * 红包领取返回参数
 * 
 */
public class ReceiveRedPacketResponseParam implements Serializable{
	   private static final long serialVersionUID = 896284369121205505L;
      private Float money;
    /**
     * Starts at 0, so it is never null unless setIsreceive is passed null; money and redpacketid
     * have no default.
     */
    private Integer isreceive=0;
      private String redpacketid;

    public Integer getIsreceive() {
        return isreceive;
    }

    public void setIsreceive(Integer isreceive) {
        this.isreceive = isreceive;
    }

    public Float getMoney() {
        return money;
    }

    public void setMoney(Float money) {
        this.money = money;
    }

    public String getRedpacketid() {
        return redpacketid;
    }

    public void setRedpacketid(String redpacketid) {
        this.redpacketid = redpacketid;
    }
}
