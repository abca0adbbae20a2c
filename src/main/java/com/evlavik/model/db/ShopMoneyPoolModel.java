/*
 * Serializable bean for a per-shop money pool: an id, the shop reference, a type code, the pool
 * amount, a ratio and a red-packet limit. It can be built empty or with the three-argument
 * constructor. That constructor sets only id, shop_id and back_radto, so shop_type, pool_money and
 * red_money stay null until their setters run.
 */
package com.evlavik.model.db;

import java.io.Serializable;

/**
 * 店铺可用金额池——模型类
 */
public class ShopMoneyPoolModel implements Serializable{

    private static final long serialVersionUID = 1L;

    /**
     * Default type code; nothing in this class assigns it, so shop_type holds it only if a caller
     * sets it.
     */
    public static final String SHOP_TYPE_DEFAULT = "0";

    private String id;

    private String shop_id;

    private String shop_type;

    private Double pool_money;

    private Float back_radto;

    private Double red_money;//红包权限额度


    public ShopMoneyPoolModel(
         String id,
        String shop_id,

        Float back_radto){
        this.id=id;
        this.shop_id=shop_id;
        this.back_radto=back_radto;
    }
    /**
     * Needed because declaring the other constructor removes Java's implicit no-argument one; this
     * form leaves every field null.
     */
    public ShopMoneyPoolModel(){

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

    public String getShop_type() {
        return shop_type;
    }

    public void setShop_type(String shop_type) {
        this.shop_type = shop_type;
    }

    public Double getPool_money() {
        return pool_money;
    }

    public void setPool_money(Double pool_money) {
        this.pool_money = pool_money;
    }

    public Float getBack_radto() {
        return back_radto;
    }

    public void setBack_radto(Float back_radto) {
        this.back_radto = back_radto;
    }

    public Double getRed_money() {
        return red_money;
    }

    public void setRed_money(Double red_money) {
        this.red_money = red_money;
    }
}
