/*
 * Holds one product entry, with scalar fields plus image and type lists, as a serializable bean.
 * Both lists start empty, so a fresh instance returns an empty list from getImgList and
 * getTypeList instead of null.
 */
package com.evlavik.model.response.product;

import com.evlavik.model.db.SysImg;
import com.evlavik.model.db.TypeCheckModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表返回参数
 */
public class ProductListResponseParam implements Serializable {

	private static final long serialVersionUID = -6135821842755744052L;
	private String goodsid;//商品id
	private String name;//商品名称
	private String img;//缩略图
	/**
	 * Typed as Object, so any value, including a string or a nested object, can be stored, and the
	 * getter returns it uncast.
	 */
	private Object info;//商品详情
	private Float price;//单价
	private Integer goodsnum;//库存数量
	private Integer salenum;//已售数量
	private String auditstate;//审核状态 0-审核中 1-已审核 2-未通过
	/**
	 * Created once per instance, so two beans never share a starting list. setImgList(null)
	 * replaces it, and the getter then returns null.
	 */
	private List<SysImg> imgList = new ArrayList<>();//商品图片
	private List<TypeCheckModel> typeList = new ArrayList<>();//商品类别

	public String getGoodsid() {
		return goodsid;
	}

	public void setGoodsid(String goodsid) {
		this.goodsid = goodsid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public Object getInfo() {
		return info;
	}

	public void setInfo(Object info) {
		this.info = info;
	}

	public Float getPrice() {
		return price;
	}

	public void setPrice(Float price) {
		this.price = price;
	}

	public Integer getGoodsnum() {
		return goodsnum;
	}

	public void setGoodsnum(Integer goodsnum) {
		this.goodsnum = goodsnum;
	}

	public Integer getSalenum() {
		return salenum;
	}

	public void setSalenum(Integer salenum) {
		this.salenum = salenum;
	}

	public String getAuditstate() {
		return auditstate;
	}

	public void setAuditstate(String auditstate) {
		this.auditstate = auditstate;
	}

	public List<SysImg> getImgList() {
		return imgList;
	}

	/**
	 * Stores the caller's list itself rather than copying into the initial one, so the empty list
	 * made at construction is dropped.
	 */
	public void setImgList(List<SysImg> imgList) {
		this.imgList = imgList;
	}

	public List<TypeCheckModel> getTypeList() {
		return typeList;
	}

	public void setTypeList(List<TypeCheckModel> typeList) {
		this.typeList = typeList;
	}
}
