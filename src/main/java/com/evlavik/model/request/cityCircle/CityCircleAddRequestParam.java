/*
 * Serializable content of a new city-circle post: type, city code, title, text and a list of
 * SysImg images, with no checks on any of them.
 */
package com.evlavik.model.request.cityCircle;

import com.evlavik.model.db.SysImg;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *  发布同城圈请求参数
 */
public class CityCircleAddRequestParam implements Serializable {

	private static final long serialVersionUID = -776448854689784673L;

	private String type;
	private String citycode;//城市编码
	private String title;//标题
	private String content;//内容
	/**
	 * Starts as an empty list, so a post without images reads as empty, but setImgList can still
	 * replace it with null.
	 */
	private List<SysImg> imgList = new ArrayList<SysImg>();//图片列表

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCitycode() {
		return citycode;
	}

	public void setCitycode(String citycode) {
		this.citycode = citycode;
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
