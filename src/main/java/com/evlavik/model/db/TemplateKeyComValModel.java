package com.evlavik.model.db;

import java.io.Serializable;

/**
 * 自定义模板值模型类
 */
public class TemplateKeyComValModel implements Serializable {

	private static final long serialVersionUID = -5447467646917268327L;
}
