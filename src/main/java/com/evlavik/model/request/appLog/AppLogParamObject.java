/*
 * Serializable log request parameter type that declares no fields of its own.
 */
package com.evlavik.model.request.appLog;

import java.io.Serializable;

/**
 *  日志请求参数
 */
public class AppLogParamObject implements Serializable {

	private static final long serialVersionUID = 6983885102923041804L;
}
