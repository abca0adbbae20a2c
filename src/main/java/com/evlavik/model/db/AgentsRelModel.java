/*
 * A serializable link between an agent and one region, with status and deletion markers, every
 * field held as a String.
 */
package com.evlavik.model.db;

import java.io.Serializable;

/**
 * 代理商区域关系模型类
 */
public class AgentsRelModel implements Serializable {

	private static final long serialVersionUID = -1761229974386937725L;

	private String id;
	private String agentid;// 代理商id
	/**
	 * Despite its name, this id can point at a province, a city or a district, and type says
	 * which.
	 */
	private String provinceid;// 地区id（省、市或区）
	/**
	 * Read together with provinceid: "0" means province, "1" city and "2" district.
	 */
	private String type;// 0：省 1：市 2：区
	private String status;// 状态
	private String isdeleted;// 删除标记

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAgentid() {
		return agentid;
	}

	public void setAgentid(String agentid) {
		this.agentid = agentid;
	}

	public String getProvinceid() {
		return provinceid;
	}

	public void setProvinceid(String provinceid) {
		this.provinceid = provinceid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getIsdeleted() {
		return isdeleted;
	}

	public void setIsdeleted(String isdeleted) {
		this.isdeleted = isdeleted;
	}
}
