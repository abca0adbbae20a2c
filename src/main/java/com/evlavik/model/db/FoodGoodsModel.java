/*
 * Holds one goods item of a shop as a serializable bean. It carries shop and category ids, name,
 * price, stock, image and two separate status codes. It also carries sales count, ordering,
 * description, flags, a list of category check models and a pagination object. It has only getters
 * and setters; nothing here validates the fields or links them to each other.
 */
package com.evlavik.model.db;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品信息
 */
public class FoodGoodsModel   implements Serializable {

	/**
	 * Fixed serialization id. For a populated instance to serialize, the TypeCheckModel elements
	 * and the pagination object must be Serializable.
	 */
	private static final long serialVersionUID = -2931704072234606364L;

	private String id;//id
	private String shop_id;//所属商家
	private String shop_goods_type;//商品分类
	private String shopname;//商家名称
	private String city_code;//城市编码






	private String name;//菜品名称
	/**
	 * price is a Float, so an amount such as 0.1 is stored as the nearest binary value, not
	 * exactly, and sums can drift in the last digits. It is also null until set.
	 */
	private Float price;//售价
	private Integer goods_num;//库存
	private String img;// 图片
	/**
	 * state and auditstate use different numberings: 2 means taken off the shelf in state but
	 * under review in auditstate. Read and set the two separately.
	 */
	private String state;// 状态1:已上架 2：已下架 3:审核中 4:审核未通过
    private String auditstate;// 状态1:待提交审核 2:审核中 4:审核未通过 5：审核通过
    private Integer salenum;// 总销售量
    /**
     * The accessors keep this exact name, getSor_tnum and setSor_tnum, so bean property lookups
     * use sor_tnum.
     */
    private Integer sor_tnum;// 排序
    private String info;// 商品说明
	private String recommend;// 是否推荐 1：是，2：否
	/**
	 * A "1"/"2" string flag. Nothing in this class ties it to goods_num, which stays a nullable
	 * Integer.
	 */
	private String isManage;// 是否有库存管理 1：是，2：否
	/**
	 * Starts as an empty list, so getTypeList() is non-null unless setTypeList(null) is called.
	 * The getter returns the live list, and the setter keeps the passed one.
	 */
	private List<TypeCheckModel> typeList = new ArrayList<TypeCheckModel>();//分类列表
    private PaginationBaseObject pagination;


    public String getIsManage() {
        return isManage;
    }

    public void setIsManage(String isManage) {
        this.isManage = isManage;
    }

    public String getAuditstate() {
        return auditstate;
    }

    public void setAuditstate(String auditstate) {
        this.auditstate = auditstate;
    }

    public String getCity_code() {
        return city_code;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }

    public Integer getSalenum() {
        return salenum;
    }

    public void setSalenum(Integer salenum) {
        this.salenum = salenum;
    }
    public List<TypeCheckModel> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<TypeCheckModel> typeList) {
        this.typeList = typeList;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getShop_goods_type() {
        return shop_goods_type;
    }

    public void setShop_goods_type(String shop_goods_type) {
        this.shop_goods_type = shop_goods_type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Float getPrice() {
        return price;
    }

    public void setPrice(Float price) {
        this.price = price;
    }

    public Integer getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(Integer goods_num) {
        this.goods_num = goods_num;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public Integer getSor_tnum() {
        return sor_tnum;
    }

    public void setSor_tnum(Integer sor_tnum) {
        this.sor_tnum = sor_tnum;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public PaginationBaseObject getPagination() {
        return pagination;
    }

    public void setPagination(PaginationBaseObject pagination) {
        this.pagination = pagination;
    }
}
