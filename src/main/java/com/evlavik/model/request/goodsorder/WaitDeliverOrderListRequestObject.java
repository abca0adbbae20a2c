/*
 * Request wrapper for listing orders that are waiting to be delivered. It bundles a
 * PaginationBaseObject with a WaitDeliverOrderListRequestParam filter on top of RequestBaseObject.
 * Both start null, and the getters return exactly what the setters received.
 */
package com.evlavik.model.request.goodsorder;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 待发货订单 请求入参
 *
 */
public class WaitDeliverOrderListRequestObject extends RequestBaseObject {


    /**
     * Explicit version id, so serialization stays compatible while the fields are unchanged.
     */
    private static final long serialVersionUID = 6336842286680927518L;


    private PaginationBaseObject pagination;

    private WaitDeliverOrderListRequestParam param;


    public PaginationBaseObject getPagination() {
        return pagination;
    }

    public void setPagination(PaginationBaseObject pagination) {
        this.pagination = pagination;
    }

    public WaitDeliverOrderListRequestParam getParam() {
        return param;
    }

    public void setParam(WaitDeliverOrderListRequestParam param) {
        this.param = param;
    }
}
