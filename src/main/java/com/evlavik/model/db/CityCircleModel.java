/*
 * Holds one city-circle post as a serializable bean with getters and setters and no logic. It
 * carries text fields, status codes kept as strings, nullable Integer counters and the post's
 * image list. A PaginationBaseObject is kept alongside the post's own fields.
 */
package com.evlavik.model.db;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 同城圈：帖子信息列表
 */
public class CityCircleModel implements Serializable {

    /**
     * Fixed serialization id; changing it makes streams written under the old value fail with
     * InvalidClassException. Serializing an instance also needs the SysImg elements, and the
     * pagination object when non-null, to be Serializable.
     */
    private static final long serialVersionUID = -8729049056376900239L;
    private String id;
    private String nick_name;
    private String type;//帖子类别
    private String typename;
    private String title;//标题
    private String content;// 内容
    private String create_date;// 发表时间
    private String member_id;// 会员id
    private String typeLevel;
    /**
     * The stated default of 2 is not applied here, so a new instance holds null until something
     * sets it. The value is a string: compare it with "1" or "2" using equals, not as a number.
     */
    private String essence;//是否精华 1：是，2：否 默认2
    private String state;// 状态1:审核中 2：审核成功 3：禁用  5：审核未通过
    /**
     * browse_num, commentnum, sortnum and collectnum are Integer wrappers that start null, so
     * unboxing them before they are set throws NullPointerException.
     */
    private Integer browse_num;// 浏览量
    private String city_code;// 城市编号
    private Integer commentnum;// 评论数量
    private Integer sortnum;// 排序字段，值越大排名靠前
    private String phone;//联系人手机号码
    private String recommend;
    private String member_img;
    private Integer collectnum;
    /**
     * Starts as an empty list, so getImgList() returns a non-null list unless setImgList(null) is
     * called. The getter hands back this live list, so adding to it changes the model.
     */
    private List<SysImg> imgList = new ArrayList<SysImg>();
    /**
     * Null by default; nothing in this class creates one.
     */
    private PaginationBaseObject pagination;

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

    public Integer getSortnum() {
        return sortnum;
    }

    public void setSortnum(Integer sortnum) {
        this.sortnum = sortnum;
    }

    public Integer getCollectnum() {
        return collectnum;
    }

    public void setCollectnum(Integer collectnum) {
        this.collectnum = collectnum;
    }

    public String getMember_img() {
        return member_img;
    }

    public void setMember_img(String member_img) {
        this.member_img = member_img;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public Integer getBrowse_num() {
        return browse_num;
    }

    public void setBrowse_num(Integer browse_num) {
        this.browse_num = browse_num;
    }

    public List<SysImg> getImgList() {
        return imgList;
    }

    /**
     * Stores the given list itself in place of the initial empty one, so later changes to the
     * caller's list show through this model.
     */
    public void setImgList(List<SysImg> imgList) {
        this.imgList = imgList;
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

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getEssence() {
        return essence;
    }

    public void setEssence(String essence) {
        this.essence = essence;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCity_code() {
        return city_code;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }

    public Integer getCommentnum() {
        return commentnum;
    }

    public void setCommentnum(Integer commentnum) {
        this.commentnum = commentnum;
    }

    public String getTypeLevel() {
        return typeLevel;
    }

    public void setTypeLevel(String typeLevel) {
        this.typeLevel = typeLevel;
    }

    public PaginationBaseObject getPagination() {
        return pagination;
    }

    public void setPagination(PaginationBaseObject pagination) {
        this.pagination = pagination;
    }
}
