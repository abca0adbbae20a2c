/*
 * Serializable row in a member's red-packet history: who, which packet, when, how much, whether it
 * was income or spending, and what caused it. flag and type are free strings whose meaning comes
 * from the FLAG_ and TYPE_ constants. member_name and member_img hold the user's name and avatar
 * for display, and pagination carries the paging settings.
 */
package com.evlavik.model.db;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;

public class MemberRedPacket  implements Serializable{

	
	private static final long serialVersionUID = -4595419743995949812L;

	private String id;   

	private String member_id;//member主键

	private String red_packet_id;//redPacket主键

	/**
	 * The timestamp is kept as a String, so sorting or comparing entries needs parsing.
	 */
	private String date_time;

	/**
	 * The amount is a Float, and whether it was received or spent is recorded separately in flag.
	 */
	private Float red_packet;

	//"0"为支出，"1"为收入
	private String flag;
	
	public static final String FLAG_IN = "1" ;
	public static final String FLAG_OUT = "0";

	//流水描述
	private String info;
	
	private String type;   //流水来源类型   0-注册   1-下单赠送  2-积分兑换  3-订单取消   4-订单支付    
	/**
	 * Source codes run from "0" to "4" without gaps; a new source needs a constant here and a
	 * matching entry in the comment on type.
	 */
	public static final  String TYPE_REGIST = "0";
	public static final  String TYPE_RECEIVE = "1";
	public static final  String TYPE_INTE = "2";
	public static final  String TYPE_ORDER_CANCEL = "3";
	public static final  String TYPE_ORDER = "4";
	
	//分页
	private PaginationBaseObject pagination;
	
	
	private String member_name;//用户名称
	private String member_img;//用户头像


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

	public String getRed_packet_id() {
		return red_packet_id;
	}

	public void setRed_packet_id(String red_packet_id) {
		this.red_packet_id = red_packet_id;
	}

	public String getDate_time() {
		return date_time;
	}

	public void setDate_time(String date_time) {
		this.date_time = date_time;
	}

	public Float getRed_packet() {
		return red_packet;
	}

	public void setRed_packet(Float red_packet) {
		this.red_packet = red_packet;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public PaginationBaseObject getPagination() {
		return pagination;
	}

	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}

	public String getMember_name() {
		return member_name;
	}

	public void setMember_name(String member_name) {
		this.member_name = member_name;
	}

	public String getMember_img() {
		return member_img;
	}

	public void setMember_img(String member_img) {
		this.member_img = member_img;
	}

}
