/*
 * Request wrapper for listing integral records. It pairs PaginationBaseObject paging with an
 * IntegralrecordListRequestParam filter and inherits the common request parts from
 * RequestBaseObject. Nothing is validated here, so either field may be null when read.
 */
package com.evlavik.model.request.integralrecord;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 积分记录 请求入参
 *
 */
public class IntegralrecordListRequestObject extends RequestBaseObject {


    /**
     * Pinned serialization version, used instead of one Java would derive from the class shape.
     */
    private static final long serialVersionUID = 6336842286680927518L;


    private PaginationBaseObject pagination;

    private IntegralrecordListRequestParam param;


    public PaginationBaseObject getPagination() {
        return pagination;
    }

    public void setPagination(PaginationBaseObject pagination) {
        this.pagination = pagination;
    }

    public IntegralrecordListRequestParam getParam() {
        return param;
    }

    public void setParam(IntegralrecordListRequestParam param) {
        this.param = param;
    }
}
