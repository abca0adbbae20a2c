package com.evlavik.model.db;

import java.io.Serializable;

/**
 * 广告模型类
 */
public class AdModel implements Serializable {

	private static final long serialVersionUID = -5253494821677404952L;
}
