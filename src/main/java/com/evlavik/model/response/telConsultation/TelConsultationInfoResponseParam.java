/*
 * Full detail of one phone-directory entry as serialized to the client: name, phone, address,
 * branch count, description, image and a coordinate pair, all plain bean properties with no logic
 * between set and get.
 */
package com.evlavik.model.response.telConsultation;

import java.io.Serializable;

/**
 * 电话查询详情返回参数
 */
public class TelConsultationInfoResponseParam implements Serializable {

	private static final long serialVersionUID = 453353204183203777L;
	private String name;//名称
	private String tel;//电话
	private String address;//地址
	/**
	 * A boxed Integer, so an absent count is null rather than 0.
	 */
	private Integer storeNum;//分店数量
	private String info;//简介
	private String img;//图片
	/**
	 * lon and lat are boxed Doubles held as given; nothing here checks their range or that both
	 * are set together.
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

	public Integer getStoreNum() {
		return storeNum;
	}

	public void setStoreNum(Integer storeNum) {
		this.storeNum = storeNum;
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
