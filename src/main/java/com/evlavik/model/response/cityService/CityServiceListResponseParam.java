/*
 * Represents one row in a service listing, combining the posting ids, the category name, the
 * poster's name and image, the creation date, the text and two counters. Every field is a
 * reference type, so any value never set reads as null.
 */
package com.evlavik.model.response.cityService;

import java.io.Serializable;

/**
 * 城市服务列表项
 */
public class CityServiceListResponseParam implements Serializable {

	private static final long serialVersionUID = 5330537039781526602L;
	private String saveid;
	private String servicetwoid;
	private String serviceCateName;
	private String membername;
	private String memberimg;
	private String createdate;
	/**
	 * info holds the text as given, with no length limit or trimming applied here.
	 */
	private String info;
	/**
	 * browseNum and commentNum are boxed Integers, unlike the int counters in
	 * CityCircleListResponseParam, so a missing count is null instead of 0 and must be checked
	 * before unboxing.
	 */
	private Integer browseNum;
	private Integer commentNum;

	public String getSaveid() {
		return saveid;
	}

	public void setSaveid(String saveid) {
		this.saveid = saveid;
	}

	public String getServicetwoid() {
		return servicetwoid;
	}

	public void setServicetwoid(String servicetwoid) {
		this.servicetwoid = servicetwoid;
	}

	public String getServiceCateName() {
		return serviceCateName;
	}

	public void setServiceCateName(String serviceCateName) {
		this.serviceCateName = serviceCateName;
	}

	public String getMembername() {
		return membername;
	}

	public void setMembername(String membername) {
		this.membername = membername;
	}

	public String getMemberimg() {
		return memberimg;
	}

	public void setMemberimg(String memberimg) {
		this.memberimg = memberimg;
	}

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public Integer getBrowseNum() {
		return browseNum;
	}

	public void setBrowseNum(Integer browseNum) {
		this.browseNum = browseNum;
	}

	public Integer getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(Integer commentNum) {
		this.commentNum = commentNum;
	}
}
