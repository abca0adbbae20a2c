/*
 * Returns one page of product list rows together with the total row count and the first-query
 * timestamp; it holds values and does no work of its own.
 */
package com.evlavik.model.response.product;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

/**
 * 商品列表
 * 
 */
public class ProductListResponseObject extends ResponseBaseObject implements Serializable {
    private static final long serialVersionUID = -8951965461718561997L;
    private int totalCount;//总条数
    private String firstQueryTime;//首次查询数据库时间戳
    /**
     * Null until setRecordList runs; the setter keeps the caller's list instead of copying it.
     */
    private List<ProductListResponseParam> recordList;//列表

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

    public List<ProductListResponseParam> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<ProductListResponseParam> recordList) {
        this.recordList = recordList;
    }
}
