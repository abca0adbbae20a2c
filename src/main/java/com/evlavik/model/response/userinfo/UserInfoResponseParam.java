/*
 * Member profile returned by the login, registration and member-info responses: identity and
 * contact data, referrer details, point and money balances, the sign-in count, a session token and
 * an optional shop summary. It is a plain bean: the producer copies each field in and
 * serialization reads it out, with no checks or derived values between them, so every rule about
 * what a field holds lives in the code that fills it.
 */
package com.evlavik.model.response.userinfo;

import java.io.Serializable;

/**
 * 会员信息返回参数
 */
public class UserInfoResponseParam implements Serializable {

	private static final long serialVersionUID = 1506916062707715603L;
	private String memberId;//会员id
	private String nickname;//昵称
	private String face;//头像
	private String phone;//手机号
	private String sex;//性别
	private String regdate;//注册日期
	private String recommendename;//推荐人名称
	private String recommendephone;//推荐人手机号
	/**
	 * integral and redpacket are primitive floats, so an unset value reads as 0, while the money
	 * fields below are boxed and stay null when unset.
	 */
	private float integral;//积分
	private float redpacket;//红包余额
	/**
	 * A primitive int, so a member who never signed in and an unset value both give 0.
	 */
	private int signnum;//签到次数
	/**
	 * Boxed Floats: null here means the value was not provided, which is distinct from zero.
	 */
	private Float consumeMoney;//消费金额
	private Float rewardMoney;//返利金额
	private Float registerRed;//注册红包
	/**
	 * Carried as it is returned; this class neither issues nor checks the token.
	 */
	private String token;//令牌
	/**
	 * Null when no shop summary is set; when one is present, its isShop field tells whether a shop
	 * is open.
	 */
	private ShopSimpleInfo shop;//商铺信息

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getFace() {
		return face;
	}

	public void setFace(String face) {
		this.face = face;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getRegdate() {
		return regdate;
	}

	public void setRegdate(String regdate) {
		this.regdate = regdate;
	}

	public String getRecommendename() {
		return recommendename;
	}

	public void setRecommendename(String recommendename) {
		this.recommendename = recommendename;
	}

	public String getRecommendephone() {
		return recommendephone;
	}

	public void setRecommendephone(String recommendephone) {
		this.recommendephone = recommendephone;
	}

	public float getIntegral() {
		return integral;
	}

	public void setIntegral(float integral) {
		this.integral = integral;
	}

	public float getRedpacket() {
		return redpacket;
	}

	public void setRedpacket(float redpacket) {
		this.redpacket = redpacket;
	}

	public int getSignnum() {
		return signnum;
	}

	public void setSignnum(int signnum) {
		this.signnum = signnum;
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

	public Float getRegisterRed() {
		return registerRed;
	}

	public void setRegisterRed(Float registerRed) {
		this.registerRed = registerRed;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public ShopSimpleInfo getShop() {
		return shop;
	}

	public void setShop(ShopSimpleInfo shop) {
		this.shop = shop;
	}
}
