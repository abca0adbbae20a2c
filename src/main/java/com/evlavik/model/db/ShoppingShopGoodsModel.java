/*
 * Serializable bean for one goods listing together with data about its shop: price, stock count,
 * state and audit codes, category ids, shop name, image and creation time, postage amounts, city
 * code, and sales and comment counts. imgList and typeList start as empty ArrayLists, while every
 * other field, pagination included, starts null. All accessors store and return values unchanged.
 * No totals or postage rules are computed here.
 */
package com.evlavik.model.db;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 购物商品模型类
 *
 */
public class ShoppingShopGoodsModel implements Serializable{

	private static final long serialVersionUID = 7445878985594482421L;
	
	private String id;					// 商品表ID
	private String shop_id;				// 店铺ID
	private String sys_goods_type;		// 系统商品型号分类表ID：0003
	private String name;				// 商品标题
	private Float price;				// 价格
	private Integer goods_num;			// 数量
	/**
	 * Typed as Object, so the setter accepts any value and readers must cast it; a wrong cast
	 * fails only at run time with ClassCastException.
	 */
	private Object info;				// 商品详情
	private String state;				// 状态
	private Integer sor_tnum;			// 点击率
	private String recommend;			// 是否首页推荐
	private String img;				    // 图片url
	private String parentid;            //上级分类id
	private String cateid;              //下级分类id

	private String member_id;       //店铺创建者id
	private Integer comnum;        //商品评论数量

	private String shopname;//店铺名称
	private String shopimg;//店铺图片
	/**
	 * java.util.Date is mutable, and the getter and setter pass the same instance, so changing it
	 * outside also changes this object.
	 */
	private Date shoptime;//创建时间
	private String sorttype;//1直接显示商品   2 店铺分类显示
	private Integer salenum;//销量
	/**
	 * Stored as given; nothing here compares an order total with free_money to decide whether
	 * post_money applies.
	 */
	private Float post_money;//邮费
	private Float free_money;//免邮费

	private String city_code;//地市编号

	/**
	 * Placed before the field it reads; Java allows a method to use a field declared later in the
	 * class.
	 */
	public String getIsManage() {
		return isManage;
	}

	public void setIsManage(String isManage) {
		this.isManage = isManage;
	}

	private String isManage;//是否是我管理的店铺商品0否1是
	/**
	 * String codes as listed; compare with equals, and expect null until a value is set.
	 */
	private String auditstate;//审核状态:1待审核 2审核通过  3审核未通过
	private PaginationBaseObject pagination;	// 分页

	/**
	 * Starts as an empty list, so getImgList returns null only if setImgList was given null.
	 */
	private List<SysImg>  imgList = new ArrayList<>() ; //图片

	/**
	 * Same empty-list start as imgList, so a listing with no types iterates zero entries instead
	 * of failing.
	 */
	private List<TypeCheckModel>  typeList= new ArrayList<>() ; //类型

	/**
	 * Filled only when the listing is loaded for an order built from cart rows, so it stays null
	 * elsewhere.
	 */
	private String shopcartid;//下单会员购物车中该商品的记录id（queryByIdList）

	public String getAuditstate() {
		return auditstate;
	}

	public void setAuditstate(String auditstate) {
		this.auditstate = auditstate;
	}

	public Float getPost_money() {
		return post_money;
	}

	public void setPost_money(Float post_money) {
		this.post_money = post_money;
	}

	public Float getFree_money() {
		return free_money;
	}

	public void setFree_money(Float free_money) {
		this.free_money = free_money;
	}

	public String getShopname() {
		return shopname;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
	}

	public String getShopimg() {
		return shopimg;
	}

	public void setShopimg(String shopimg) {
		this.shopimg = shopimg;
	}

	public Date getShoptime() {
		return shoptime;
	}

	public void setShoptime(Date shoptime) {
		this.shoptime = shoptime;
	}

	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public Integer getComnum() {
		return comnum;
	}

	public void setComnum(Integer comnum) {
		this.comnum = comnum;
	}

	public String getCity_code() {
		return city_code;
	}

	public void setCity_code(String city_code) {
		this.city_code = city_code;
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

	public PaginationBaseObject getPagination() {
		return pagination;
	}

	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}

	public Integer getSalenum() {
		return salenum;
	}

	public void setSalenum(Integer salenum) {
		this.salenum = salenum;
	}

	/**
	 * Returns the live list, so changes made through the result change this listing's images.
	 */
	public List<SysImg> getImgList() {
		return imgList;
	}

	public void setImgList(List<SysImg> imgList) {
		this.imgList = imgList;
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
	public String getSys_goods_type() {
		return sys_goods_type;
	}
	public void setSys_goods_type(String sys_goods_type) {
		this.sys_goods_type = sys_goods_type;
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
	/**
	 * Returns the stored object without conversion; the caller decides its runtime type.
	 */
	public Object getInfo() {
		return info;
	}
	public void setInfo(Object info) {
		this.info = info;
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
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}

	public List<TypeCheckModel> getTypeList() {
		return typeList;
	}

	public void setTypeList(List<TypeCheckModel> typeList) {
		this.typeList = typeList;
	}

	public String getShopcartid() {
		return shopcartid;
	}

	public void setShopcartid(String shopcartid) {
		this.shopcartid = shopcartid;
	}
}
