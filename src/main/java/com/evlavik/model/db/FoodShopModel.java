/*
 * A serializable food-shop record that is at once stored data, a search request and a display
 * object. The stored part covers identity, contact data, licences, location, opening hours, money
 * settings, payment and audit status. Conditions such as a type id, a sort mode and a date range,
 * with a PaginationBaseObject, make it a query. Region names, the owner's phone, the money pool,
 * the pictures, the distance, the score, the sales and the turnover fill it for display. shop_type
 * lets the one class describe both takeaway and mall shops.
 */
package com.evlavik.model.db;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 餐饮商家模型类
 */
public class FoodShopModel implements Serializable {

	private static final long serialVersionUID = -2495802328445623332L;

	/** 已收藏 */
	public static final int COLLECT_Y = 1;
	/** 未收藏 */
	public static final int COLLECT_N = 0;

	/**
	 * Every field is nullable and set only through its plain setter; nothing is derived or
	 * validated here.
	 */
	private String id;
	private String member_id;// 会员id
	private String name;// 店铺名称
	private String address;// 地址
	private String tel;// 电话
	private String img;// 店铺图片
	/**
	 * The permit picture, kept separate from the licence number and licence picture below.
	 */
	private String code_img;// 许可证图片
	private String license_code;// 营业执照编号
	private String license_img;// 营业执照图片
	/**
	 * Boxed coordinates; null until a position is set.
	 */
	private Double lat;// 纬度
	private Double lon;// 经度
	private String city_code;// 城市编号
	/**
	 * Holds a street id here, not a name.
	 */
	private String area;// 街道id
	/**
	 * Opening hours are plain Strings; the class does not parse or compare them.
	 */
	private String start_time;// 营业开始时间
	private String end_time;// 营业结束时间
	/**
	 * Money settings are boxed Floats: the minimum order, the delivery fee and the amount named as
	 * the free-delivery threshold. Any of them can be null.
	 */
	private Float start_money;// 起送金额
	private Float post_money;// 配送费
	private Float freeSendFee;// 免配送费金额
	private Float in_money;// 入驻费
	/**
	 * A ratio as a Float; the scale is not fixed by this class.
	 */
	private Float returnrate;// 返利比例
	/**
	 * Holds the referrer's phone number, not a member id.
	 */
	private String recommend;// 推荐人手机号
	private String pay_type;// 支付方式
	/**
	 * Payment progress as a String code: "0" unpaid, "1" paying, "2" paid.
	 */
	private String pay_status;// 0：未支付 1：支付中 2：已支付
	private String state;// 状态
	/**
	 * "0" pending audit, "1" approved.
	 */
	private String auditstate;// 0：待审核 1：审核通过
	private String ishome;// 是否首页推荐
	/**
	 * A java.util.Date here, while CityCircleCommentModel and CollectsModel keep create_date as a
	 * String.
	 */
	private Date create_date;// 创建时间
	/**
	 * Categories the shop belongs to, as TypeCheckModel entries.
	 */
	private List<TypeCheckModel> typeList;// 分类列表
	/**
	 * Paging data, used with the query conditions below.
	 */
	private PaginationBaseObject pagination;
	/**
	 * type through endDate are search conditions, not shop properties.
	 */
	private String type;// 查询条件：分类id
	private Integer sorttype;// 查询条件：排序方式
	private Date startDate;// 查询条件：开始日期
	private Date endDate;// 查询条件：结束日期
	/**
	 * Region ids and names, carried next to city_code and area for display and filtering.
	 */
	private String provinceid;// 省id
	private String cityid;// 市id
	private String provinceName;// 省名称
	private String cityName;// 市名称
	private String areaName;// 区名称
	/**
	 * The owner's mobile number, kept separate from the shop's tel.
	 */
	private String phone;// 店主手机号
	/**
	 * The shop's money pool, as a nested ShopMoneyPoolModel.
	 */
	private ShopMoneyPoolModel detail;// 金额池
	/**
	 * The shop's pictures, in addition to the single img.
	 */
	private List<SysImg> imgList;// 图片列表
	/**
	 * A boxed Double that stays null unless a distance is set.
	 */
	private Double distance;// 距离
	private Float score;// 评分
	private Integer salenum;// 销量
	/**
	 * Turnover for the current month and in total, both boxed Floats.
	 */
	private Float monthmoney;// 本月营业额
	private Float summoney;// 总营业额
	/**
	 * "0" takeaway shop, "1" mall shop; the one class serves both kinds.
	 */
	private String shop_type;// 0：外卖店铺 1：商城店铺
	/**
	 * Address text from positioning, kept apart from the typed address.
	 */
	private String locaddress;// 定位地址
	private String legalname;// 法人姓名
	/**
	 * Picture of the legal representative's ID card, paired with legalname.
	 */
	private String legalimg;// 法人身份证图片

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getCode_img() {
		return code_img;
	}

	public void setCode_img(String code_img) {
		this.code_img = code_img;
	}

	public String getLicense_code() {
		return license_code;
	}

	public void setLicense_code(String license_code) {
		this.license_code = license_code;
	}

	public String getLicense_img() {
		return license_img;
	}

	public void setLicense_img(String license_img) {
		this.license_img = license_img;
	}

	public Double getLat() {
		return lat;
	}

	public void setLat(Double lat) {
		this.lat = lat;
	}

	public Double getLon() {
		return lon;
	}

	public void setLon(Double lon) {
		this.lon = lon;
	}

	public String getCity_code() {
		return city_code;
	}

	public void setCity_code(String city_code) {
		this.city_code = city_code;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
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

	public Float getFreeSendFee() {
		return freeSendFee;
	}

	public void setFreeSendFee(Float freeSendFee) {
		this.freeSendFee = freeSendFee;
	}

	public Float getIn_money() {
		return in_money;
	}

	public void setIn_money(Float in_money) {
		this.in_money = in_money;
	}

	public Float getReturnrate() {
		return returnrate;
	}

	public void setReturnrate(Float returnrate) {
		this.returnrate = returnrate;
	}

	public String getRecommend() {
		return recommend;
	}

	public void setRecommend(String recommend) {
		this.recommend = recommend;
	}

	public String getPay_type() {
		return pay_type;
	}

	public void setPay_type(String pay_type) {
		this.pay_type = pay_type;
	}

	public String getPay_status() {
		return pay_status;
	}

	public void setPay_status(String pay_status) {
		this.pay_status = pay_status;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getAuditstate() {
		return auditstate;
	}

	public void setAuditstate(String auditstate) {
		this.auditstate = auditstate;
	}

	public String getIshome() {
		return ishome;
	}

	public void setIshome(String ishome) {
		this.ishome = ishome;
	}

	public Date getCreate_date() {
		return create_date;
	}

	public void setCreate_date(Date create_date) {
		this.create_date = create_date;
	}

	public List<TypeCheckModel> getTypeList() {
		return typeList;
	}

	public void setTypeList(List<TypeCheckModel> typeList) {
		this.typeList = typeList;
	}

	public PaginationBaseObject getPagination() {
		return pagination;
	}

	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Integer getSorttype() {
		return sorttype;
	}

	public void setSorttype(Integer sorttype) {
		this.sorttype = sorttype;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public String getProvinceid() {
		return provinceid;
	}

	public void setProvinceid(String provinceid) {
		this.provinceid = provinceid;
	}

	public String getCityid() {
		return cityid;
	}

	public void setCityid(String cityid) {
		this.cityid = cityid;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public ShopMoneyPoolModel getDetail() {
		return detail;
	}

	public void setDetail(ShopMoneyPoolModel detail) {
		this.detail = detail;
	}

	public List<SysImg> getImgList() {
		return imgList;
	}

	public void setImgList(List<SysImg> imgList) {
		this.imgList = imgList;
	}

	public Double getDistance() {
		return distance;
	}

	public void setDistance(Double distance) {
		this.distance = distance;
	}

	public Float getScore() {
		return score;
	}

	public void setScore(Float score) {
		this.score = score;
	}

	public Integer getSalenum() {
		return salenum;
	}

	public void setSalenum(Integer salenum) {
		this.salenum = salenum;
	}

	public Float getMonthmoney() {
		return monthmoney;
	}

	public void setMonthmoney(Float monthmoney) {
		this.monthmoney = monthmoney;
	}

	public Float getSummoney() {
		return summoney;
	}

	public void setSummoney(Float summoney) {
		this.summoney = summoney;
	}

	public String getShop_type() {
		return shop_type;
	}

	public void setShop_type(String shop_type) {
		this.shop_type = shop_type;
	}

	public String getLocaddress() {
		return locaddress;
	}

	public void setLocaddress(String locaddress) {
		this.locaddress = locaddress;
	}

	public String getLegalname() {
		return legalname;
	}

	public void setLegalname(String legalname) {
		this.legalname = legalname;
	}

	public String getLegalimg() {
		return legalimg;
	}

	public void setLegalimg(String legalimg) {
		this.legalimg = legalimg;
	}
}
