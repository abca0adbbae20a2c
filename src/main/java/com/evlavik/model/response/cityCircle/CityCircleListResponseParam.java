/*
 * Holds one row of a city circle listing as plain fields, each with a getter and setter, and is
 * serializable through the fixed serialVersionUID. No method validates or converts anything, so
 * values come back exactly as they were set.
 */
package com.evlavik.model.response.cityCircle;

import java.io.Serializable;

/**
 * 城市圈列表项
 */
public class CityCircleListResponseParam implements Serializable {

	/**
	 * Changing this value makes instances serialized earlier fail to deserialize against this
	 * class.
	 */
	private static final long serialVersionUID = -5842922897861120704L;
	private String cityCircleid;
	private String title;
	/**
	 * The three counters are primitive ints, so an unset counter reads as 0 rather than null and
	 * cannot express absence.
	 */
	private int browsenum;
	private int commentnum;
	private int collectnum;
	private String createdate;
	private String membername;
	private String memberimg;

	public String getCityCircleid() {
		return cityCircleid;
	}

	public void setCityCircleid(String cityCircleid) {
		this.cityCircleid = cityCircleid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getBrowsenum() {
		return browsenum;
	}

	public void setBrowsenum(int browsenum) {
		this.browsenum = browsenum;
	}

	public int getCommentnum() {
		return commentnum;
	}

	public void setCommentnum(int commentnum) {
		this.commentnum = commentnum;
	}

	public int getCollectnum() {
		return collectnum;
	}

	public void setCollectnum(int collectnum) {
		this.collectnum = collectnum;
	}

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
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
}
