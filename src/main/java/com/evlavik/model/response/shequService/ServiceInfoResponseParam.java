/*
 * Holds the details of one service entry as a serializable bean with plain accessors and no logic.
 * Unlike ShequServiceListResponseParam, it has no id field.
 */
package com.evlavik.model.response.shequService;

import java.io.Serializable;

/**
 * 社区服务详情返回参数
 */
public class ServiceInfoResponseParam implements Serializable {

	private static final long serialVersionUID = -3282943231647487771L;
	private String name;//名称
	private String tel;//电话
	private String address;//地址
	private String info;//简介
	private String img;//图片
	/**
	 * Boxed Double, as is lat, so a missing position stays null instead of reading 0.0. This
	 * differs from the primitive coordinates in AddrListResponseParam.
	 */
	private Double lon;//经度
	private Double lat;//纬度

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public Double getLon() {
		return lon;
	}

	public void setLon(Double lon) {
		this.lon = lon;
	}

	public Double getLat() {
		return lat;
	}

	public void setLat(Double lat) {
		this.lat = lat;
	}
}
