/*
 * A serializable favorite record. It holds the link between a member and a saved object, paging
 * data for list queries, and display fields that describe the saved object. Which display fields
 * carry data depends on type: price, sales and fees are described as goods and shop values, while
 * nickname, phone, comment and browse counts are described as publisher or post values. Every
 * field is nullable and set only through its plain setter.
 */
package com.evlavik.model.db;

import java.io.Serializable;

import com.evlavik.model.request.PaginationBaseObject;

/**
 * 收藏模型类
 */
public class CollectsModel implements Serializable {

	private static final long serialVersionUID = 6327578356090583522L;

	private String member_id;// 会员id
	private String object_id;// 收藏对象id
	private String id;
	/**
	 * type decides what object_id points at: "0" goods, "1" shop, "2" post, "3" city service.
	 */
	private String type;// 收藏类型 0：商品 1：商家 2：帖子 3：同城服务
	private String create_date;// 收藏时间
	/**
	 * Paging data for list queries, separate from the favorite's own fields.
	 */
	private PaginationBaseObject pagination;
	/**
	 * From here down the fields describe the saved object, not the favorite itself.
	 */
	private String obj_name;// 对象名称
	/**
	 * Holds either the object's picture or the publisher's avatar, depending on what was saved.
	 */
	private String img;// 对象图片或发布人头像
	private Integer salenum;// 销量
	/**
	 * Money amounts are boxed Floats, so an amount is null until set rather than 0.
	 */
	private Float price;// 价格
	private Float start_money;// 起送价
	private Float post_money;// 配送费
	/**
	 * Boxed Float score; null means no score was set.
	 */
	private Float score;// 评分
	private String nick_name;// 发布人昵称
	private String phone;// 发布人手机
	private Integer commentnum;// 评论数
	/**
	 * Same count as CityCircleBrowseModel.browse_num, also boxed, so it may be null.
	 */
	private Integer browse_num;// 浏览量
	private String info;// 说明
	/**
	 * A name, not an id, of the service category.
	 */
	private String service_cate_name;// 服务分类名称

	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public String getObject_id() {
		return object_id;
	}

	public void setObject_id(String object_id) {
		this.object_id = object_id;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCreate_date() {
		return create_date;
	}

	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}

	public PaginationBaseObject getPagination() {
		return pagination;
	}

	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}

	public String getObj_name() {
		return obj_name;
	}

	public void setObj_name(String obj_name) {
		this.obj_name = obj_name;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public Integer getSalenum() {
		return salenum;
	}

	public void setSalenum(Integer salenum) {
		this.salenum = salenum;
	}

	public Float getPrice() {
		return price;
	}

	public void setPrice(Float price) {
		this.price = price;
	}

	public Float getStart_money() {
		return start_money;
	}

	public void setStart_money(Float start_money) {
		this.start_money = start_money;
	}

	public Float getPost_money() {
		return post_money;
	}

	public void setPost_money(Float post_money) {
		this.post_money = post_money;
	}

	public Float getScore() {
		return score;
	}

	public void setScore(Float score) {
		this.score = score;
	}

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public Integer getCommentnum() {
		return commentnum;
	}

	public void setCommentnum(Integer commentnum) {
		this.commentnum = commentnum;
	}

	public Integer getBrowse_num() {
		return browse_num;
	}

	public void setBrowse_num(Integer browse_num) {
		this.browse_num = browse_num;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getService_cate_name() {
		return service_cate_name;
	}

	public void setService_cate_name(String service_cate_name) {
		this.service_cate_name = service_cate_name;
	}
}
