/*
 * Serializable filters for listing city-circle posts: type, type level, recommend flag, city code
 * and member id, plus a pagination block. Every filter is a nullable string, so an unset filter
 * arrives as null.
 */
package com.evlavik.model.request.cityCircle;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;

/**
 *  同城圈列表请求参数
 */
public class CityCircleListRequestParam implements Serializable {

	private static final long serialVersionUID = -2572024171614735723L;

	private String type;
	private String typeLevel;
	private String recommend;//推荐
	private String citycode;//城市编码
	private String memberid;//会员id
	/**
	 * Null until filled, so code that reads page or rows must handle that case; a filled block
	 * gives 0 for any count left unset.
	 */
	private PaginationBaseObject pagination;//分页信息，由服务端从请求对象复制

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTypeLevel() {
		return typeLevel;
	}

	public void setTypeLevel(String typeLevel) {
		this.typeLevel = typeLevel;
	}

	public String getRecommend() {
		return recommend;
	}

	public void setRecommend(String recommend) {
		this.recommend = recommend;
	}

	public String getCitycode() {
		return citycode;
	}

	public void setCitycode(String citycode) {
		this.citycode = citycode;
	}

	public String getMemberid() {
		return memberid;
	}

	public void setMemberid(String memberid) {
		this.memberid = memberid;
	}

	public PaginationBaseObject getPagination() {
		return pagination;
	}

	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}
}
