/*
 * Serializable new content for an existing city-circle post: its id, title, text and image list.
 * Unlike the add parameters, it has no type or city code.
 */
package com.evlavik.model.request.cityCircle;

import com.evlavik.model.db.SysImg;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *  修改同城圈请求参数
 */
public class CityCircleEditRequestParam implements Serializable {

	private static final long serialVersionUID = 8941522276725922151L;

	private String cityCircleId;//同城圈id
	private String title;//标题
	private String content;//内容
	/**
	 * Initialised empty, so an edit that sends no images reads as an empty list, not null, unless
	 * setImgList is given null.
	 */
	private List<SysImg> imgList = new ArrayList<SysImg>();//图片列表

	public String getCityCircleId() {
		return cityCircleId;
	}

	public void setCityCircleId(String cityCircleId) {
		this.cityCircleId = cityCircleId;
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

	public List<SysImg> getImgList() {
		return imgList;
	}

	public void setImgList(List<SysImg> imgList) {
		this.imgList = imgList;
	}
}
