/*
 * Carries one page of red packet record rows with the total row count and the first-query
 * timestamp as a response body; nothing is derived or checked.
 */
package com.evlavik.model.response.redPacket;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

/**
 * 红包记录列表
 * 
 */
public class RedPacketRecordListResponseObject extends ResponseBaseObject implements Serializable {
    private static final long serialVersionUID = -8951965461718561997L;
    /**
     * A primitive, so it reads 0 until set, and it is filled separately from recordList, not from
     * the list's size.
     */
    private int totalCount;//总条数
    private String firstQueryTime;//首次查询数据库时间戳
    private List<RedPacketRecordListResponseParam> recordList;//列表

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public String getFirstQueryTime() {
        return firstQueryTime;
    }

    public void setFirstQueryTime(String firstQueryTime) {
        this.firstQueryTime = firstQueryTime;
    }

    public List<RedPacketRecordListResponseParam> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<RedPacketRecordListResponseParam> recordList) {
        this.recordList = recordList;
    }
}
