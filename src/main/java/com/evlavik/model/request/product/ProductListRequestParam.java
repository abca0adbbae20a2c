/*
 * Serializable filter for product list queries. Every criterion is a String, so ids, states, sort
 * choices and flags arrive as text, and any that is left unset stays null. Besides the filters it
 * carries its own PaginationBaseObject, separate from the one held by ProductListRequestObject.
 */
package com.evlavik.model.request.product;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;

public class ProductListRequestParam implements Serializable {

    private static final long serialVersionUID = 6203569380597453026L;
    
    /**
     * Kept as text, so the top-level marker is the string "-1", and a matching check must compare
     * strings rather than numbers.
     */
    private String parentid;//父级类目ID 第一级为：-1  第二级为第一级有ID，
    private String cateid; // 分类id
    private String shopid;  //商铺id
    private String name; // 商品名称
    /**
     * Stored as text rather than an integer, so a value such as "01" or " 1" does not equal "1".
     */
    private String state; // 商品状态：1在售，0下架
    private String citycode;//城市id
    private String sorttype;//排序方式
    /**
     * Separate from the pagination field of ProductListRequestObject; setting one does not fill
     * the other.
     */
    private PaginationBaseObject pagination;
    private String recommend;//推荐
    /**
     * A String rather than a Boolean, so it keeps whatever text the caller sends, including null.
     */
    private String isManage;//是否管理端

    public String getIsManage() {
        return isManage;
    }

    public void setIsManage(String isManage) {
        this.isManage = isManage;
    }

    public PaginationBaseObject getPagination() {
        return pagination;
    }

    public void setPagination(PaginationBaseObject pagination) {
        this.pagination = pagination;
    }

    public String getSorttype() {
        return sorttype;
    }

    public void setSorttype(String sorttype) {
        this.sorttype = sorttype;
    }

    public String getParentid() {
        return parentid;
    }

    public void setParentid(String parentid) {
        this.parentid = parentid;
    }

    public String getCateid() {
        return cateid;
    }

    public void setCateid(String cateid) {
        this.cateid = cateid;
    }

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCitycode() {
        return citycode;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }
}
