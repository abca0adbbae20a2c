package com.evlavik.model.db;

import java.io.Serializable;

/**
 * 收藏模型类
 */
public class CollectsModel implements Serializable {

	private static final long serialVersionUID = 6327578356090583522L;

	private String member_id;// 会员id
	private String object_id;// 收藏对象id

	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public String getObject_id() {
		return object_id;
	}

	public void setObject_id(String object_id) {
		this.object_id = object_id;
	}
}
