/*
 * Carries one page of referee records for a response on top of ResponseBaseObject, with a total
 * count, a first-query-time string, and the id and UserInfoResponseParam of a last referee. Fields
 * are set and read through plain accessors.
 */
package com.evlavik.model.response.userinfo;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

/**
 *推荐人信息
 */
public class RefereeListResponseObject extends ResponseBaseObject implements Serializable {
    private static final long serialVersionUID = -447673585014471079L;

    private List<RefereeListResponseParam> recordList;
    private int totalCount;
    private String firstQueryTime;

    /**
     * lastRefereeId and lastRefreeModel are set separately, and nothing here keeps the id matching
     * the model.
     */
    private String lastRefereeId;
    /**
     * Null until set, so callers must check it before reading its fields.
     */
    private UserInfoResponseParam lastRefreeModel;


    public UserInfoResponseParam getLastRefreeModel() {
        return lastRefreeModel;
    }

    public void setLastRefreeModel(UserInfoResponseParam lastRefreeModel) {
        this.lastRefreeModel = lastRefreeModel;
    }

    public String getLastRefereeId() {
        return lastRefereeId;
    }

    public void setLastRefereeId(String lastRefereeId) {
        this.lastRefereeId = lastRefereeId;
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

    public List<RefereeListResponseParam> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<RefereeListResponseParam> recordList) {
        this.recordList = recordList;
    }
}
