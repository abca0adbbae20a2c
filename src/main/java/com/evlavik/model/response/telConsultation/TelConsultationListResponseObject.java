/*
 * Carries one page of phone-consultation list results plus a list of areas, on top of
 * ResponseBaseObject, with each field behind a plain getter and setter.
 */
package com.evlavik.model.response.telConsultation;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 电话咨询列表
 */

public class TelConsultationListResponseObject extends ResponseBaseObject implements Serializable {
    /**
     * Java serialization checks this value on read; several classes here use the same number,
     * which works because the value is compared per class.
     */
    private static final long serialVersionUID = -447673585014471079L;

    /**
     * recordList starts null, while areaList starts as an empty ArrayList.
     */
    private List<TelConsultationListResponseParam> recordList;
    private int totalCount;
    private String firstQueryTime;
    private List<AreaResponseParam> areaList=new ArrayList<>();


    public List<TelConsultationListResponseParam> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<TelConsultationListResponseParam> recordList) {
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

    public List<AreaResponseParam> getAreaList() {
        return areaList;
    }

    public void setAreaList(List<AreaResponseParam> areaList) {
        this.areaList = areaList;
    }
}
