/*
 * Request wrapper for listing order comments. It joins PaginationBaseObject paging with the
 * OrderCommentListRequestParam filter on top of RequestBaseObject. The setters keep references
 * without copying, and unset fields read as null.
 */
package com.evlavik.model.request.ordercomment;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 订单评论 请求入参
 *
 */
public class OrderCommentListRequestObject extends RequestBaseObject {


    /**
     * Explicit version id, so Java serialization does not compute one from the class structure.
     */
    private static final long serialVersionUID = -8641266786363228913L;

    private PaginationBaseObject pagination;

    private OrderCommentListRequestParam param;


    public PaginationBaseObject getPagination() {
        return pagination;
    }

    public void setPagination(PaginationBaseObject pagination) {
        this.pagination = pagination;
    }

    public OrderCommentListRequestParam getParam() {
        return param;
    }

    public void setParam(OrderCommentListRequestParam param) {
        this.param = param;
    }


}
