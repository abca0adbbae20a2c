/*
 * Carries one page of exchange records for a response on top of ResponseBaseObject, with a total
 * count and a first-query-time string, all through plain accessors.
 */
package com.evlavik.model.response.userinfo;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

/**
 *兑换列表
 */
public class ExchangeListResponseObject extends ResponseBaseObject implements Serializable {
    private static final long serialVersionUID = -447673585014471079L;

    /**
     * Null until setRecordList runs; getRecordList returns the stored reference itself, so changes
     * callers make to it show here.
     */
    private List<ExchangeListResponseParam> recordList;
    private int totalCount;
    private String firstQueryTime;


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

    public List<ExchangeListResponseParam> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<ExchangeListResponseParam> recordList) {
        this.recordList = recordList;
    }
}
