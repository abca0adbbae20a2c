/*
 * Parameter type for the takeaway comment list that declares no fields of its own.
 */
package com.evlavik.model.request.foodComment;

import java.io.Serializable;

/**
 *  外卖评论列表请求参数
 */
public class FoodCommentListRequestParam implements Serializable {

	private static final long serialVersionUID = -5742348010138431844L;
}
