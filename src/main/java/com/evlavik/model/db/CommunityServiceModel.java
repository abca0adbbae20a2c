package com.evlavik.model.db;

import java.io.Serializable;

/**
 * 社区服务模型类
 */
public class CommunityServiceModel implements Serializable {

	private static final long serialVersionUID = 2916491219272324715L;
}
