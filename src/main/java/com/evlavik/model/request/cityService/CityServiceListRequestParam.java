/*
 * Serializable filters for listing city services: city code, member id, recommend flag,
 * second-level category and a list of template option ids. Unlike the city-circle list parameters,
 * it has no pagination block.
 */
package com.evlavik.model.request.cityService;

import java.io.Serializable;
import java.util.List;

/**
 *  同城服务列表请求参数
 */
public class CityServiceListRequestParam implements Serializable {

	private static final long serialVersionUID = -9181404862076339930L;

	private String citycode;//城市编码
	private String memberid;//会员id
	private String recommend;//推荐
	private String serviceTwoId;//二级分类id
	/**
	 * Several option ids can be sent at once; the list is null when none are sent, and this class
	 * does not define how they combine.
	 */
	private List<String> templateOptionId;//模板选项id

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

	public String getRecommend() {
		return recommend;
	}

	public void setRecommend(String recommend) {
		this.recommend = recommend;
	}

	public String getServiceTwoId() {
		return serviceTwoId;
	}

	public void setServiceTwoId(String serviceTwoId) {
		this.serviceTwoId = serviceTwoId;
	}

	public List<String> getTemplateOptionId() {
		return templateOptionId;
	}

	public void setTemplateOptionId(List<String> templateOptionId) {
		this.templateOptionId = templateOptionId;
	}
}
