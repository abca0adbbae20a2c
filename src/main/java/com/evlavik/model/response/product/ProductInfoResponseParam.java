/*
 * Gathers a product's own data with data about its shop (name, phone, hours, delivery fees) and
 * its collection state into one serializable result row. Two lists, the images and the
 * TypeCheckModel entries, start as empty ArrayLists so readers can iterate them without a null
 * check; every other field is null until set. Nothing is computed here: each getter returns what
 * its setter stored.
 */
package com.evlavik.model.response.product;

import com.evlavik.model.db.SysImg;
import com.evlavik.model.db.TypeCheckModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品返回参数
 * 
 */
public class ProductInfoResponseParam implements Serializable{
	   private static final long serialVersionUID = 6289753867237475228L;
      private String recommend;//是否推荐
      private String name;//商品名称
      private String state;//状态
      private String img;//缩略图
      /**
       * Declared as Object, so any value fits, but Java serialization of this class throws
       * NotSerializableException if the held value is not Serializable.
       */
      private Object info;//商品详情
      private String goodsId;//商品编号
      /**
       * Boxed, so besides the two coded values it may also be null when the collection state was
       * never set.
       */
      private Integer iscollect;//是否收藏 0-未收藏 1-已收藏
      private Integer sortnum;//排序编码
      private String shoptime;//营业时间
      private String shopimg;//商品对应商家缩略图
      /**
       * Boxed Float like postmoney and price, so null means the value was never set.
       */
      private Float freemoney;//店铺免配送费
      private Float postmoney;//店铺配送费
      private String shopname;//店铺名称
      private String shoptel;//店铺电话
      private Float price;//单价
      private String shopid;//商家id
      private String sysgoodstype;//商品类别
      private String auditstate;//审核
      private Integer goodsnum;//限购数量，
      /**
       * Starts as an empty list, so getImgList never returns null unless setImgList is given null.
       */
      private List<SysImg> imgList=new ArrayList<>();
    /**
     * Also starts empty; setTypeList replaces the list reference rather than adding to it.
     */
    private List<TypeCheckModel> typeList=new ArrayList<>();
      /**
       * Boxed, so null is kept apart from a count of 0.
       */
      private Integer salenum;//已售数量
    public String getAuditstate() {
        return auditstate;
    }

    public void setAuditstate(String auditstate) {
        this.auditstate = auditstate;
    }

    public Float getPostmoney() {
        return postmoney;
    }

    public void setPostmoney(Float postmoney) {
        this.postmoney = postmoney;
    }

    public Float getFreemoney() {
        return freemoney;
    }

    public void setFreemoney(Float freemoney) {
        this.freemoney = freemoney;
    }

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public String getShoptel() {
        return shoptel;
    }

    public void setShoptel(String shoptel) {
        this.shoptel = shoptel;
    }

    public String getShopimg() {
        return shopimg;
    }

    public void setShopimg(String shopimg) {
        this.shopimg = shopimg;
    }

    public String getShoptime() {
        return shoptime;
    }

    public void setShoptime(String shoptime) {
        this.shoptime = shoptime;
    }

    public Integer getIscollect() {
        return iscollect;
    }

    public void setIscollect(Integer iscollect) {
        this.iscollect = iscollect;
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

    public List<SysImg> getImgList() {
        return imgList;
    }

    /**
     * Stores the passed list itself, so the caller and this object share one list.
     */
    public void setImgList(List<SysImg> imgList) {
        this.imgList = imgList;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public String getSysgoodstype() {
        return sysgoodstype;
    }

    public void setSysgoodstype(String sysgoodstype) {
        this.sysgoodstype = sysgoodstype;
    }

    public Integer getGoodsnum() {
        return goodsnum;
    }

    public void setGoodsnum(Integer goodsnum) {
        this.goodsnum = goodsnum;
    }

    public Integer getSortnum() {
        return sortnum;
    }

    public void setSortnum(Integer sortnum) {
        this.sortnum = sortnum;
    }

    public Integer getSalenum() {
        return salenum;
    }

    public void setSalenum(Integer salenum) {
        this.salenum = salenum;
    }

    /**
     * Returns the live list, so adding to it changes this object's contents.
     */
    public List<TypeCheckModel> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<TypeCheckModel> typeList) {
        this.typeList = typeList;
    }
}
