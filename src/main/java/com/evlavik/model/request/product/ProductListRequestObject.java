/*
 * Request wrapper for listing products. It carries a PaginationBaseObject and a
 * ProductListRequestParam filter over RequestBaseObject. Its pagination is a field of its own,
 * apart from the pagination inside ProductListRequestParam.
 */
package com.evlavik.model.request.product;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 商品 请求入参
 *
 */
public class ProductListRequestObject extends RequestBaseObject {


    /**
     * Explicit serialization version, used instead of a compiler-derived one.
     */
    private static final long serialVersionUID = 6336842286680927518L;


    private PaginationBaseObject pagination;

    private ProductListRequestParam param;


    public PaginationBaseObject getPagination() {
        return pagination;
    }

    public void setPagination(PaginationBaseObject pagination) {
        this.pagination = pagination;
    }

    public ProductListRequestParam getParam() {
        return param;
    }

    public void setParam(ProductListRequestParam param) {
        this.param = param;
    }
}
