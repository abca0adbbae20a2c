/*
 * Serializable type with no fields, so it carries no request data.
 */
package com.evlavik.model.request.postComment;

import java.io.Serializable;

/**
 *  请求参数实体类
 */
public class PostCommentListRequestParam implements Serializable {

	private static final long serialVersionUID = -1960522418288384246L;

}
