/*
 * Carries one page of shop list results on top of ResponseBaseObject: the records, a total count
 * and a first-query-time string, each behind a plain getter and setter.
 */
package com.evlavik.model.response.shop;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

/**
 * 店铺列表
 */
public class ShopListResponseObject extends ResponseBaseObject implements Serializable {
    private static final long serialVersionUID = -447673585014471079L;

    /**
     * Null until setRecordList runs; totalCount defaults to 0 and is not derived from this list.
     */
    private List<ShopListResponseParam> recordList;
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

    public List<ShopListResponseParam> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<ShopListResponseParam> recordList) {
        this.recordList = recordList;
    }
}
