/*
 * Request wrapper for listing goods orders. The page spec comes from PaginationBaseObject and the
 * filter from GoodsOrderListRequestParam, layered over RequestBaseObject. The setters keep the
 * given references without copying, so later changes to those objects show through the getters.
 */
package com.evlavik.model.request.goodsorder;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 商品订单列表 请求入参
 *
 */
public class GoodsOrderListRequestObject extends RequestBaseObject {


    /**
     * Explicit serialization version, so instances deserialize as long as the field layout is
     * kept.
     */
    private static final long serialVersionUID = 6336842286680927518L;


    private PaginationBaseObject pagination;

    private GoodsOrderListRequestParam param;


    public PaginationBaseObject getPagination() {
        return pagination;
    }

    public void setPagination(PaginationBaseObject pagination) {
        this.pagination = pagination;
    }

    public GoodsOrderListRequestParam getParam() {
        return param;
    }

    public void setParam(GoodsOrderListRequestParam param) {
        this.param = param;
    }
}
