/*
 * Carries one page of community-service list results: the record list, a total count, a
 * first-query-time string and a district name, on top of the fields of ResponseBaseObject. The
 * accessors read and write these fields with no checks.
 */
package com.evlavik.model.response.shequService;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

/**
 * 社区服务列表
 */

public class ShequServiceListResponseObject extends ResponseBaseObject implements Serializable {
    private static final long serialVersionUID = -447673585014471079L;

    /**
     * Left null until setRecordList is called, so iterating a fresh instance throws
     * NullPointerException.
     */
    private List<ShequServiceListResponseParam> recordList;
    /**
     * Defaults to 0, and nothing here ties it to recordList's size.
     */
    private int totalCount;
    private String firstQueryTime;
    private String districtName;


    public List<ShequServiceListResponseParam> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<ShequServiceListResponseParam> recordList) {
        this.recordList = recordList;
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

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }
}
