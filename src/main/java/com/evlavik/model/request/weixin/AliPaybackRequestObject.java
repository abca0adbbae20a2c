/*
 * Request wrapper for an Alipay payment callback, extending RequestBaseObject with a single
 * AliPaybackRequestParam exposed through a getter and setter.
 */
package com.evlavik.model.request.weixin;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 *  请求实体类
 */
public class AliPaybackRequestObject extends RequestBaseObject {

   	private static final long serialVersionUID = 6336842286680927518L;
   	private AliPaybackRequestParam param; 
	public AliPaybackRequestParam getParam() {
		return param;
	}
	public void setParam(AliPaybackRequestParam param) {
		this.param = param;
	}
    
}
