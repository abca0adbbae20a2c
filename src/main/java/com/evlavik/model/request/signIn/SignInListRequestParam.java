/*
 * Serializable class with no fields, so all instances hold the same empty state.
 */
package com.evlavik.model.request.signIn;

import java.io.Serializable;

/**
 *  请求参数实体类
 */
public class SignInListRequestParam implements Serializable {

	private static final long serialVersionUID = -162106442782942110L;

}
