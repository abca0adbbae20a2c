package com.evlavik.model.response.consume;

import java.io.Serializable;

/**
 * 返利排队
 */
public class QueueListResponseParam implements Serializable {

	private static final long serialVersionUID = 2920129832576249907L;
}
