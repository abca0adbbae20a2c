/*
 * Declares only its serialization version, so instances carry no field values.
 */
package com.evlavik.model.response.postComment;

import java.io.Serializable;

/**
 * 帖子评论列表返回参数
 */
public class PostCommentListResponseParam implements Serializable {

	private static final long serialVersionUID = 1606442579292236939L;
}
