/*
 * Carries sign-in records for a response on top of ResponseBaseObject: a total sign-in day count,
 * a page of records, a total count and a first-query-time string.
 */
package com.evlavik.model.response.sign;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 签到
 */
public class SignInListResponseObject extends ResponseBaseObject implements Serializable {
    private static final long serialVersionUID = -1585685724200345035L;

    /**
     * Integer, so it stays null until set, while totalCount is a primitive that reads 0.
     */
    private Integer allSignNum;  // 总签到天数
    /**
     * Pre-created empty, so a fresh response can be iterated without a null check; setRecordList
     * can still replace it with null.
     */
    private List<SignInListResponseParam> recordList=new ArrayList<>();
    private int totalCount;
    private String firstQueryTime;

    public Integer getAllSignNum() {
        return allSignNum;
    }

    public void setAllSignNum(Integer allSignNum) {
        this.allSignNum = allSignNum;
    }

    public List<SignInListResponseParam> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<SignInListResponseParam> recordList) {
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
}
