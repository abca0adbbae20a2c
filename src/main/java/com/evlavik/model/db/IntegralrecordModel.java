/*
 * Serializable record of one points or coin movement: the amount, its direction, the currency
 * kind, the counterparty and the user it belongs to, with code constants for the string fields.
 * The full constructor fills every field except createdate and memberId, which stay null until
 * their setters run. The nested ObjType enum maps integer keys to transaction descriptions.
 */
package com.evlavik.model.db;

import java.io.Serializable;
import java.sql.Timestamp;

public class IntegralrecordModel implements Serializable {

	private static final long serialVersionUID = -2852502335619656838L;

	private  String id;

	private Timestamp createdate;
	private Float num;
	private String info;// 积分描述
	// 积分类别，积分或新币（0--积分，1--新币）
	private String integraltype; // 交易类型:0--积分 ，1--新币
	private String objectid;  //交易对象
	public static final String INTEGRALTYPE_INTEGRAL = "0";
	public static final String INTEGRALTYPE_MONEY = "1";
	private String type;
	public static final String TYPE_IN = "1";//收入
	public static final String TYPE_OUT = "0";//支出
	// 积分或新币明细信息 
	private String noteinfo;        

	private String memberId;
	
	
	public IntegralrecordModel() {
		super();
	}
	/**
	 * Arguments come in a different order from the field declarations and most are Strings, so
	 * swapping a pair such as userid and objectid still compiles; check positions when calling.
	 */
	public IntegralrecordModel(String id,Float num, String info, String type,
			String noteinfo,String userid,String objtype,String usertype,String integraltype,String objectid) {
		super();
		this.id = id;
		this.info = info;
		this.num = num;
		this.type = type;
		this.noteinfo = noteinfo;
		this.userid=userid;
		this.objtype=objtype;
		this.usertype=usertype;
		this.integraltype=integraltype;
		this.objectid=objectid;
	}
	public String getUserid() {
		return userid;
	}
	public String getObjtype() {
		return objtype;
	}
	public String getUsertype() {
		return usertype;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public void setObjtype(String objtype) {
		this.objtype = objtype;
	}
	public void setUsertype(String usertype) {
		this.usertype = usertype;
	}


	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
	private String userid;   //用户id				
	public static final String  USER_TYPE_MEMBER="0";//渠道来源类型-会员
	public static final String  USER_TYPE_SHOP="1";//商家
	public static final String  USER_TYPE_PLAT="2";//平台
	public static final String  USER_TYPE_AGENT="3";//代理商
	
	// userType表示为--会员还是商家
	private  String objtype;             //交易对象类型
	private  String usertype;             //用户类型:0--会员  、1--商家  、2--平台  、3--代理商
	

	/**
	 * Keys run from 0 to 3 and are unique, but RETURN_MEMBER and POOL_FULL_TO_MEMBER carry the
	 * same label, so a label cannot be mapped back to a single constant.
	 */
	public enum ObjType
	{
		RETURN_PLAT(0, "订单返利给平台"), RETURN_POOL(1, "订单返利给现金池"), RETURN_MEMBER(2, "现金池满返利给用户"),POOL_FULL_TO_MEMBER(3, "现金池满返利给用户");
		
		private String name;

		private int key;

		private ObjType(int key, String name)
		{
			this.name = name;
			this.key = key;
		}

		/**
		 * Scans values() in declaration order and returns the label of the constant whose key
		 * equals index: 1 gives RETURN_POOL's label, and a key with no match, such as 4, gives
		 * null.
		 */
		public static String getName(int index)
		{
			for (ObjType c : ObjType.values())
			{
				if (c.getKey() == index)
				{
					return c.name;
				}
			}
			return null;
		}

		public String getName()
		{
			return name;
		}

		/**
		 * Each enum constant is a single shared instance, so setName and setKey change it for the
		 * whole JVM and alter later getName(int) lookups.
		 */
		public void setName(String name)
		{
			this.name = name;
		}

		public int getKey()
		{
			return key;
		}

		public void setKey(int key)
		{
			this.key = key;
		}
	}


	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public Timestamp getCreatedate() {
		return createdate;
	}
	public void setCreatedate(Timestamp createdate) {
		this.createdate = createdate;
	}
	public Float getNum() {
		return num;
	}
	public void setNum(Float num) {
		this.num = num;
	}
	public String getInfo() {
		return info;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	public String getIntegraltype() {
		return integraltype;
	}
	public void setIntegraltype(String integraltype) {
		this.integraltype = integraltype;
	}
	public String getObjectid() {
		return objectid;
	}
	public void setObjectid(String objectid) {
		this.objectid = objectid;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getNoteinfo() {
		return noteinfo;
	}
	public void setNoteinfo(String noteinfo) {
		this.noteinfo = noteinfo;
	}
	
}
