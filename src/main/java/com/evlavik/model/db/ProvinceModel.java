package com.evlavik.model.db;

import java.io.Serializable;

/**
 * 省模型类
 */
public class ProvinceModel implements Serializable {

	private static final long serialVersionUID = -4912951673965635100L;
}
