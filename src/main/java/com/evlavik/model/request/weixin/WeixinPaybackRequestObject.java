/*
 * Request wrapper for a WeChat payment callback, holding a WeixinPaybackRequestParam under the
 * property name xml rather than param, hence getXml and setXml.
 */
package com.evlavik.model.request.weixin;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 *  请求实体类
 */
public class WeixinPaybackRequestObject extends RequestBaseObject {

   	private static final long serialVersionUID = 6336842286680927518L;
   	private WeixinPaybackRequestParam xml; 
	public WeixinPaybackRequestParam getXml() {
		return xml;
	}
	public void setXml(WeixinPaybackRequestParam xml) {
		this.xml = xml;
	}
	
    
}
