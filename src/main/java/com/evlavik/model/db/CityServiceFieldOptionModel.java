/*
 * A serializable option of a city-service field: an id and the label shown for it.
 */
package com.evlavik.model.db;

import java.io.Serializable;

/**
 * 同城圈：服务分类字段选项模型类
 */
public class CityServiceFieldOptionModel implements Serializable {

	private static final long serialVersionUID = 7077093445210093510L;

	private String id;// 选项id
	private String label;// 选项名称

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}
}
