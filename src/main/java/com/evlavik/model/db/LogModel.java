/*
 * Serializable model that so far holds nothing but its serialization version id.
 */
package com.evlavik.model.db;

import java.io.Serializable;

/**
 * 日志模型类
 */
public class LogModel implements Serializable {

	private static final long serialVersionUID = 5838951623563741040L;
}
