/*
 * Extends the shared response base with a page of received redPacket entries plus a count, a first
 * query time and a money total. All four are set independently, so totalCount is not derived from
 * the size of recordList.
 */
package com.evlavik.model.response.redPacket;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

/**
 * 我的红包列表响应体
 */
public class ReceiveRedPacketListResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = -72608304751098927L;
	/**
	 * Primitive int, so an unset count reads 0, while an unset totalMoney reads null.
	 */
	private int totalCount;//总条数
	private String firstQueryTime;//首次查询时间
	private Float totalMoney;//红包余额
	private List<ReceiveRedPacketListResponseParam> recordList;//返回列表

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public String getFirstQueryTime() {
		return firstQueryTime;
	}

	public void setFirstQueryTime(String firstQueryTime) {
		this.firstQueryTime = firstQueryTime;
	}

	public Float getTotalMoney() {
		return totalMoney;
	}

	public void setTotalMoney(Float totalMoney) {
		this.totalMoney = totalMoney;
	}

	public List<ReceiveRedPacketListResponseParam> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<ReceiveRedPacketListResponseParam> recordList) {
		this.recordList = recordList;
	}
}
