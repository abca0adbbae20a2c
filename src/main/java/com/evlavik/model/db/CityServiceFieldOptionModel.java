package com.evlavik.model.db;

import java.io.Serializable;

/**
 * 同城圈：服务分类字段选项模型类
 */
public class CityServiceFieldOptionModel implements Serializable {

	private static final long serialVersionUID = 7077093445210093510L;
}
