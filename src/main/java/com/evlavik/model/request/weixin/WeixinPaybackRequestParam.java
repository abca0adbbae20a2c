package com.evlavik.model.request.weixin;

import java.io.Serializable;

/**
 *  请求参数实体类
 */
public class WeixinPaybackRequestParam implements Serializable {

	private static final long serialVersionUID = -8615254927769540458L;

}
