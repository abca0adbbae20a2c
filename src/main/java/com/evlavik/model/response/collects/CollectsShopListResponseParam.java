/*
 * Declares no fields beyond serialVersionUID, so a serialized instance carries no data.
 */
package com.evlavik.model.response.collects;

import java.io.Serializable;

/**
 * 收藏商户
 */
public class CollectsShopListResponseParam implements Serializable {

	private static final long serialVersionUID = -3389071691339616131L;
}
