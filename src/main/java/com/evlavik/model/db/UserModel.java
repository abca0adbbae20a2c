/*
 * Serializable member record holding login data (phone, password digest, token), profile fields,
 * account state, and several balances and counters, each as a plain field with a getter and
 * setter. Nothing here checks, converts or computes values, and every field stays null until a
 * setter or a mapper fills it.
 */
package com.evlavik.model.db;

import java.io.Serializable;
import java.util.Date;

/**
 * 会员模型类
 */
public class UserModel implements Serializable {

	private static final long serialVersionUID = 7077335942947906806L;

	private String id;
	private String phone;// 手机号
	/**
	 * Holds whatever string is set; no hashing happens in this class, so callers must pass the
	 * digest, not the raw password.
	 */
	private String passwd;// 密码（MD5）
	private String nick_name;// 昵称
	private String face;// 头像
	private String sex;// 性别
	private Date reg_date;// 注册时间
	/**
	 * State is text; only "2" has a documented meaning, and this class does not restrict the
	 * value.
	 */
	private String state;// 状态 2：禁用
	private String token;// token
	/**
	 * The points and money fields use boxed Float, so an unset value is null rather than 0, and
	 * unboxing it in arithmetic throws a NullPointerException.
	 */
	private Float integral;// 积分
	private Float red_packet;// 红包余额
	private String recommende_name;// 推荐人昵称
	private String recommende_phone;// 推荐人手机号
	/**
	 * Boxed Integer for the same reason: a missing count reads as null, not 0.
	 */
	private Integer sign_num;// 签到次数
	private Float consumeMoney;// 消费金额
	private Float rewardMoney;// 返利金额

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPasswd() {
		return passwd;
	}

	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public String getFace() {
		return face;
	}

	public void setFace(String face) {
		this.face = face;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public Date getReg_date() {
		return reg_date;
	}

	public void setReg_date(Date reg_date) {
		this.reg_date = reg_date;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public Float getIntegral() {
		return integral;
	}

	public void setIntegral(Float integral) {
		this.integral = integral;
	}

	public Float getRed_packet() {
		return red_packet;
	}

	public void setRed_packet(Float red_packet) {
		this.red_packet = red_packet;
	}

	public String getRecommende_name() {
		return recommende_name;
	}

	public void setRecommende_name(String recommende_name) {
		this.recommende_name = recommende_name;
	}

	public String getRecommende_phone() {
		return recommende_phone;
	}

	public void setRecommende_phone(String recommende_phone) {
		this.recommende_phone = recommende_phone;
	}

	public Integer getSign_num() {
		return sign_num;
	}

	public void setSign_num(Integer sign_num) {
		this.sign_num = sign_num;
	}

	public Float getConsumeMoney() {
		return consumeMoney;
	}

	public void setConsumeMoney(Float consumeMoney) {
		this.consumeMoney = consumeMoney;
	}

	public Float getRewardMoney() {
		return rewardMoney;
	}

	public void setRewardMoney(Float rewardMoney) {
		this.rewardMoney = rewardMoney;
	}
}
