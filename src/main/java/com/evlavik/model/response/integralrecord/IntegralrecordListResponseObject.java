/*
 * Carries one page of a member's points records as a response body, with the total row count, the
 * paging timestamp and a points total kept next to the list; it only stores what callers set.
 */
package com.evlavik.model.response.integralrecord;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

/**
 * 用户积分记录列表
 *
 */
public class IntegralrecordListResponseObject extends ResponseBaseObject implements Serializable {
    private static final long serialVersionUID = -8951965461718561997L;
    private int totalCount;//总条数
    private String firstQueryTime;//首次查询数据库时间戳
    private List<IntegralrecordListResponseParam> recordList;//列表
    /**
     * Boxed Float, so it stays null until set; unlike totalCount it has no zero default.
     */
    private Float totalIntegral;

    public Float getTotalIntegral() {
        return totalIntegral;
    }

    public void setTotalIntegral(Float totalIntegral) {
        this.totalIntegral = totalIntegral;
    }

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

    public List<IntegralrecordListResponseParam> getRecordList() {
        return recordList;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show in the response.
     */
    public void setRecordList(List<IntegralrecordListResponseParam> recordList) {
        this.recordList = recordList;
    }


}
