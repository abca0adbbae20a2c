/*
 * Holds the detail of one service posting: its text, creation date, counters and a list of
 * CityServiceFieldParam entries, each giving a field with its options. The fields are independent,
 * so the caller fills each one it needs.
 */
package com.evlavik.model.response.cityService;

import java.io.Serializable;
import java.util.List;

/**
 * 城市服务详情信息
 */
public class CityServiceInfoResponseParam implements Serializable {

	private static final long serialVersionUID = 7097768921449968966L;
	private String servicetwoid;
	private String info;
	private String creatdate;
	/**
	 * zannum, collentnum and iscollect are primitive ints that default to 0, whereas commentnum is
	 * a boxed Integer that defaults to null, so code reading getCommentnum into an int must handle
	 * null.
	 */
	private int zannum;
	private int collentnum;
	private int iscollect;
	private Integer commentnum;
	/**
	 * Returned by reference, so edits to the list through the getter change this record.
	 */
	private List<CityServiceFieldParam> optionList;

	public String getServicetwoid() {
		return servicetwoid;
	}

	public void setServicetwoid(String servicetwoid) {
		this.servicetwoid = servicetwoid;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getCreatdate() {
		return creatdate;
	}

	public void setCreatdate(String creatdate) {
		this.creatdate = creatdate;
	}

	public int getZannum() {
		return zannum;
	}

	public void setZannum(int zannum) {
		this.zannum = zannum;
	}

	public int getCollentnum() {
		return collentnum;
	}

	public void setCollentnum(int collentnum) {
		this.collentnum = collentnum;
	}

	public int getIscollect() {
		return iscollect;
	}

	public void setIscollect(int iscollect) {
		this.iscollect = iscollect;
	}

	public Integer getCommentnum() {
		return commentnum;
	}

	public void setCommentnum(Integer commentnum) {
		this.commentnum = commentnum;
	}

	public List<CityServiceFieldParam> getOptionList() {
		return optionList;
	}

	public void setOptionList(List<CityServiceFieldParam> optionList) {
		this.optionList = optionList;
	}
}
