/*
 * Carries one page of withdrawal records plus summary figures, on top of the error code and
 * message fields inherited from ResponseBaseObject. It is a plain serializable bean: values go in
 * only through the setters and come out unchanged through the getters, with no checks, defaults or
 * derived values.
 */
package com.evlavik.model.response.withdraw;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

public class WithdrawListResponseObject extends ResponseBaseObject implements Serializable {
	private static final long serialVersionUID = -8951965461718561997L;

	private Float totalWithdraw;
	private Float unWithdraw;
	/**
	 * Primitive int, so an unset count reads as 0, while the two Float totals and the list stay
	 * null until a setter assigns them.
	 */
	private int totalCount;
	private String firstQueryTime;
	/**
	 * Holds the exact list reference passed to setRecordList; the getter hands back that same
	 * reference.
	 */
	private List<WithdrawListResponseParam> recordList;

	public Float getTotalWithdraw() {
		return totalWithdraw;
	}

	public void setTotalWithdraw(Float totalWithdraw) {
		this.totalWithdraw = totalWithdraw;
	}

	public Float getUnWithdraw() {
		return unWithdraw;
	}

	public void setUnWithdraw(Float unWithdraw) {
		this.unWithdraw = unWithdraw;
	}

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

	public List<WithdrawListResponseParam> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<WithdrawListResponseParam> recordList) {
		this.recordList = recordList;
	}


}
