/*
 * Holds one collected item row as flat serializable fields: identifiers and names as strings,
 * counts as Integer, and money or score values as Float. Every accessor only reads or writes its
 * own field, so any field left unset stays null.
 */
package com.evlavik.model.response.collects;

import java.io.Serializable;

public class CollectsListResponseParam implements Serializable {

	/**
	 * Fixes the serialized form's version; changing it makes instances serialized under the
	 * current value fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -7122077131877048812L;
	/**
	 * Identifiers are plain strings, and nothing here checks that they are present or unique.
	 */
	private String collectionId;
	private String objName;
	private String imgurl;

	private String objId;
	/**
	 * The counts are boxed Integer, so an unset count reads back as null rather than 0, and
	 * unboxing it into an int throws NullPointerException.
	 */
	private Integer saleNum;
	private Integer commentNum;
	private Integer browseNum;

	/**
	 * The date is kept as a String, with no parsing or format check here.
	 */
	private String creatdate;
	private String info;
	private String serviceCateName;
	/**
	 * Float amounts carry binary rounding, and like the counts they read null until set.
	 */
	private Float price;
	private String memberName;

	private Float postmoney;
	private Float startmoney;
	private Float score;
	
	
	public Float getScore() {
		return score;
	}
	public void setScore(Float score) {
		this.score = score;
	}
	public Float getStartmoney() {
		return startmoney;
	}
	public void setStartmoney(Float startmoney) {
		this.startmoney = startmoney;
	}
	public Float getPostmoney() {
		return postmoney;
	}
	public void setPostmoney(Float postmoney) {
		this.postmoney = postmoney;
	}
	public Float getPrice() {
		return price;
	}
	public void setPrice(Float price) {
		this.price = price;
	}
	public String getMemberName() {
		return memberName;
	}
	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}
	public String getCollectionId() {
		return collectionId;
	}
	public void setCollectionId(String collectionId) {
		this.collectionId = collectionId;
	}
	public String getObjName() {
		return objName;
	}
	public void setObjName(String objName) {
		this.objName = objName;
	}
	public String getImgurl() {
		return imgurl;
	}
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
	public String getObjId() {
		return objId;
	}
	public void setObjId(String objId) {
		this.objId = objId;
	}
	public Integer getSaleNum() {
		return saleNum;
	}
	public void setSaleNum(Integer saleNum) {
		this.saleNum = saleNum;
	}
	public Integer getCommentNum() {
		return commentNum;
	}
	public void setCommentNum(Integer commentNum) {
		this.commentNum = commentNum;
	}
	public String getCreatdate() {
		return creatdate;
	}
	public void setCreatdate(String creatdate) {
		this.creatdate = creatdate;
	}
	public Integer getBrowseNum() {
		return browseNum;
	}
	public void setBrowseNum(Integer browseNum) {
		this.browseNum = browseNum;
	}
	public String getServiceCateName() {
		return serviceCateName;
	}
	public void setServiceCateName(String serviceCateName) {
		this.serviceCateName = serviceCateName;
	}
	public String getInfo() {
		return info;
	}
	public void setInfo(String info) {
		this.info = info;
	}
}
