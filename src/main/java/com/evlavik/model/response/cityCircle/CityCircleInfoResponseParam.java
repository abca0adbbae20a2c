/*
 * Detail record holding id, title, content and createdate strings, four int counters and a list of
 * SysImg. The counters are independent primitives and nothing here recomputes them, so each must
 * be filled separately.
 */
package com.evlavik.model.response.cityCircle;

import com.evlavik.model.db.SysImg;

import java.io.Serializable;
import java.util.List;

/**
 * 城市圈详情信息
 */
public class CityCircleInfoResponseParam implements Serializable {

	private static final long serialVersionUID = 3192763356259936922L;
	private String cityCircleid;
	private String title;
	private String content;
	/**
	 * Kept as a String, so the date format is whatever the filling code writes; nothing parses or
	 * validates it.
	 */
	private String createdate;
	/**
	 * The primitive int counters read 0 when unset, so a missing value and a real zero look the
	 * same.
	 */
	private int browsenum;
	private int commentnum;
	private int collectnum;
	/**
	 * An int rather than a boolean, and no method limits it to particular values.
	 */
	private int iscollect;
	/**
	 * Null until setImgList is called; the getter returns the stored list itself, so changes made
	 * through it affect this record.
	 */
	private List<SysImg> imgList;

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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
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

	public int getIscollect() {
		return iscollect;
	}

	public void setIscollect(int iscollect) {
		this.iscollect = iscollect;
	}

	public List<SysImg> getImgList() {
		return imgList;
	}

	public void setImgList(List<SysImg> imgList) {
		this.imgList = imgList;
	}
}
