/*
 * Holds one row of the red packet receipt list: the packet id, amount, creation time, a flag, info
 * text and a member's name and image, all kept as set with no checks.
 */
package com.evlavik.model.response.redPacket;

import java.io.Serializable;

/**
 * 红包返回参数
 * 
 */
public class ReceiveRedPacketListResponseParam implements Serializable{
	   private static final long serialVersionUID = 896284369121205505L;
      /**
       * Boxed Float, so an unset amount is null rather than 0.
       */
      private Float money;
      /**
       * Kept as a String, so the time text is passed on in whatever format the caller wrote, with
       * no parsing here.
       */
      private String createtime;
      private String flag;
      private String info;
      private String memberimg;
      private String membername;
      private String redpacketid;

    public String getRedpacketid() {
        return redpacketid;
    }

    public void setRedpacketid(String redpacketid) {
        this.redpacketid = redpacketid;
    }

    public String getMembername() {
        return membername;
    }

    public void setMembername(String membername) {
        this.membername = membername;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getMemberimg() {
        return memberimg;
    }

    public void setMemberimg(String memberimg) {
        this.memberimg = memberimg;
    }

    public Float getMoney() {
        return money;
    }

    public void setMoney(Float money) {
        this.money = money;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }


}
