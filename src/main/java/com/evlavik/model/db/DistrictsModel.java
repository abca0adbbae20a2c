package com.evlavik.model.db;

import java.io.Serializable;

/**
 * 地域模型类
 */
public class DistrictsModel implements Serializable {

	private static final long serialVersionUID = 2792996371266534275L;
}
