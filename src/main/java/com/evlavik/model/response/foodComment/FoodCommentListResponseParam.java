/*
 * Serializable food comment response that declares no fields.
 */
package com.evlavik.model.response.foodComment;

import java.io.Serializable;

/**
 * 美食评论
 */
public class FoodCommentListResponseParam implements Serializable {

	/**
	 * A fixed id keeps the serialized form stable.
	 */
	private static final long serialVersionUID = -3287990325002292146L;
}
