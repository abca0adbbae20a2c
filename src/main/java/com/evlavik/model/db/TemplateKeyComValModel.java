/*
 * Mutable serializable view of one published service entry in a city, joined with its second-level
 * category name, the publisher's nickname, avatar and phone, and its like, comment and collect
 * counts. It doubles as search criteria: templateOptionId lists option ids a result must contain,
 * and pagination holds page settings. Its key is row_id, not id, matching the publish record it
 * points at.
 */
package com.evlavik.model.db;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;
import java.util.List;

/**
 * 自定义模板值模型类
 */
public class TemplateKeyComValModel implements Serializable {

	private static final long serialVersionUID = -5447467646917268327L;

	/**
	 * Named row_id rather than id, so code that expects an id property on these models finds none
	 * here.
	 */
	private String row_id;// 发布记录id（city_service_save.row_id）
	private String service_two_id;// 服务二级分类id
	private String member_id;// 发布人
	private String city_code;// 城市编码
	private String info;// 描述
	private String recommend;// 推荐
	/**
	 * Boxed Integer, so null means not set, which is different from zero views.
	 */
	private Integer browse_num;// 浏览量
	/**
	 * Deleted entries keep their row with "0", so anything listing live entries has to test for
	 * "1".
	 */
	private String state;// 1：有效 0：删除
	private String create_date;// 发布时间
	private String cate_name;// 二级分类名称
	private String nick_name;// 发布人昵称
	private String member_img;// 发布人头像
	private String phone;// 发布人手机号
	/**
	 * The counts are plain fields, and nothing here keeps them in step with the like, comment or
	 * collect records.
	 */
	private Integer zannum;// 点赞数
	private Integer commentnum;// 评论数
	private Integer collectnum;// 收藏数
	/**
	 * Each listed id has to be present on a result. The setter stores the caller's list by
	 * reference, so changes the caller makes later show up here.
	 */
	private List<String> templateOptionId;// 查询条件：须含有的选项id
	private PaginationBaseObject pagination;

	public String getRow_id() {
		return row_id;
	}

	public void setRow_id(String row_id) {
		this.row_id = row_id;
	}

	public String getService_two_id() {
		return service_two_id;
	}

	public void setService_two_id(String service_two_id) {
		this.service_two_id = service_two_id;
	}

	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public String getCity_code() {
		return city_code;
	}

	public void setCity_code(String city_code) {
		this.city_code = city_code;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getRecommend() {
		return recommend;
	}

	public void setRecommend(String recommend) {
		this.recommend = recommend;
	}

	public Integer getBrowse_num() {
		return browse_num;
	}

	public void setBrowse_num(Integer browse_num) {
		this.browse_num = browse_num;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getCreate_date() {
		return create_date;
	}

	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}

	public String getCate_name() {
		return cate_name;
	}

	public void setCate_name(String cate_name) {
		this.cate_name = cate_name;
	}

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public String getMember_img() {
		return member_img;
	}

	public void setMember_img(String member_img) {
		this.member_img = member_img;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public Integer getZannum() {
		return zannum;
	}

	public void setZannum(Integer zannum) {
		this.zannum = zannum;
	}

	public Integer getCommentnum() {
		return commentnum;
	}

	public void setCommentnum(Integer commentnum) {
		this.commentnum = commentnum;
	}

	public Integer getCollectnum() {
		return collectnum;
	}

	public void setCollectnum(Integer collectnum) {
		this.collectnum = collectnum;
	}

	public List<String> getTemplateOptionId() {
		return templateOptionId;
	}

	public void setTemplateOptionId(List<String> templateOptionId) {
		this.templateOptionId = templateOptionId;
	}

	public PaginationBaseObject getPagination() {
		return pagination;
	}

	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}
}
