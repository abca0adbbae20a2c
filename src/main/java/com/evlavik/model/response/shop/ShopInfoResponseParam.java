/*
 * Carries the details of one shop for a response: identity, contact and location fields, licence
 * and ID-card image references plus their Data variants, sales and money figures, audit state,
 * score and an image list. Every field is read and written through a plain getter and setter pair
 * with no validation and no derived values, so the object holds whatever the code building the
 * response puts in. Most numbers are boxed and stay null until set; orderRatio is the one
 * primitive and starts at 0.
 */
package com.evlavik.model.response.shop;

import com.evlavik.model.db.SysImg;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 店铺信息
 */
public class ShopInfoResponseParam implements Serializable {
    /**
     * Java serialization compares this value when reading a stored instance, so changing it makes
     * previously serialized data of this class fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = -7122077131877048812L;
    private String img;
    private String name;
    private String address;
    /**
     * lon and lat are boxed Doubles, so an unset coordinate is null rather than 0.0, and callers
     * should check it before unboxing.
     */
    private Double lon;
    private Double lat;
    private String tel;
    private String recommend;
    /**
     * java.util.Date is mutable, and the getter and setter pass the same instance through, so
     * changes made through either reference also show here.
     */
    private Date create_date;
    private String state;
    private String member_name;
    private String shopId;
    private String citycode;
    private String locaddress;
    private String licensecode;
    private String licenseimg;
    private String codeimg;
    /**
     * Boxed Float: a caller that unboxes getSummoney() or getMonthmoney() into a float throws
     * NullPointerException while the field is unset.
     */
    private Float summoney;    //总金额
    private Float monthmoney;   //月销售额
    private String auditstate;   //审核状态
    private Integer salenum;    //销售量
    private String legalname;   //法人
    private String legalimg; // 手持身份证
    /**
     * These three Data fields are separate strings from img, licenseimg and legalimg, and nothing
     * in this class fills one from the other.
     */
    private String licenseImgData;
    private String imgData;
    private String legalimgData; // 手持身份证
    private String area;
    private String provinceName;
    private String cityName;

    private String areaName;
    /**
     * Starts as an empty ArrayList, so a fresh object returns an empty list, but setImgList stores
     * whatever reference it is given, including null.
     */
    private  List<SysImg> imgList=new ArrayList<>();
    private Float score;
    private String  memberid;
    private Float freemoney;  // 免费消费额度
    private Float postmoney; // 邮费
    /**
     * Primitive float, so it defaults to 0.0f and can never be null, unlike the other numeric
     * fields.
     */
    private  float orderRatio; //订单转化率
    private Float withdrawMoney; // 提现额度

    public float getOrderRatio() {
        return orderRatio;
    }

    public void setOrderRatio(float orderRatio) {
        this.orderRatio = orderRatio;
    }


    public String getAuditstate() {
        return auditstate;
    }

    public void setAuditstate(String auditstate) {
        this.auditstate = auditstate;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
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

    /**
     * Returns the live list, not a copy, so adding to the result changes this object's images.
     */
    public List<SysImg> getImgList() {
        return imgList;
    }

    /**
     * Replaces the list reference outright; passing null makes getImgList return null afterwards.
     */
    public void setImgList(List<SysImg> imgList) {
        this.imgList = imgList;
    }

    /**
     * Returns the score as stored; no range is checked here.
     */
    public Float getScore() {
        return score;
    }

    public void setScore(Float score) {
        this.score = score;
    }

    public String getLicenseImgData() {
        return licenseImgData;
    }

    public void setLicenseImgData(String licenseImgData) {
        this.licenseImgData = licenseImgData;
    }

    public String getImgData() {
        return imgData;
    }

    public void setImgData(String imgData) {
        this.imgData = imgData;
    }

    public String getLegalimgData() {
        return legalimgData;
    }

    public void setLegalimgData(String legalimgData) {
        this.legalimgData = legalimgData;
    }

    public Float getSummoney() {
        return summoney;
    }

    public void setSummoney(Float summoney) {
        this.summoney = summoney;
    }

    public Float getMonthmoney() {
        return monthmoney;
    }

    public void setMonthmoney(Float monthmoney) {
        this.monthmoney = monthmoney;
    }

    /**
     * Integer, so an unset sales count is null, and unboxing it in arithmetic throws
     * NullPointerException.
     */
    public Integer getSalenum() {
        return salenum;
    }

    public void setSalenum(Integer salenum) {
        this.salenum = salenum;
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

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    /**
     * The getter and setter keep the underscore in create_date, so JavaBeans introspection sees
     * the property as create_date.
     */
    public Date getCreate_date() {
        return create_date;
    }

    public void setCreate_date(Date create_date) {
        this.create_date = create_date;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    /**
     * shopId and memberid are plain strings with no format check, and either may be null.
     */
    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getCitycode() {
        return citycode;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public String getLocaddress() {
        return locaddress;
    }

    public void setLocaddress(String locaddress) {
        this.locaddress = locaddress;
    }

    public String getLicensecode() {
        return licensecode;
    }

    public void setLicensecode(String licensecode) {
        this.licensecode = licensecode;
    }

    public String getLicenseimg() {
        return licenseimg;
    }

    public void setLicenseimg(String licenseimg) {
        this.licenseimg = licenseimg;
    }

    public String getCodeimg() {
        return codeimg;
    }

    public void setCodeimg(String codeimg) {
        this.codeimg = codeimg;
    }

    public String getMemberid() {
        return memberid;
    }

    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }

    public Float getFreemoney() {
        return freemoney;
    }

    public void setFreemoney(Float freemoney) {
        this.freemoney = freemoney;
    }

    public Float getPostmoney() {
        return postmoney;
    }

    public void setPostmoney(Float postmoney) {
        this.postmoney = postmoney;
    }

    public Float getWithdrawMoney() {
        return withdrawMoney;
    }

    /**
     * Like the other money setters, this one accepts null and negative values without checks.
     */
    public void setWithdrawMoney(Float withdrawMoney) {
        this.withdrawMoney = withdrawMoney;
    }
}
