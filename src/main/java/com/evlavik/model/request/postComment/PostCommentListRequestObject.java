/*
 * Request wrapper for listing post comments. It holds a PaginationBaseObject together with a
 * PostCommentListRequestParam filter and extends RequestBaseObject. Getters hand back the same
 * objects the setters stored, or null if none was set.
 */
package com.evlavik.model.request.postComment;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 邮报评论 请求入参
 *
 */
public class PostCommentListRequestObject extends RequestBaseObject {


    /**
     * Pinned serialization version, so instances stay readable while the field layout is
     * unchanged.
     */
    private static final long serialVersionUID = -8641266786363228913L;

    private PaginationBaseObject pagination;

    private PostCommentListRequestParam param;


    public PaginationBaseObject getPagination() {
        return pagination;
    }

    public void setPagination(PaginationBaseObject pagination) {
        this.pagination = pagination;
    }

    public PostCommentListRequestParam getParam() {
        return param;
    }

    public void setParam(PostCommentListRequestParam param) {
        this.param = param;
    }


}
