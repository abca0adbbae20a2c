/*
 * Serializable entry in an order's state history, the element type of FoodOrdersModel's
 * statusList: the order key, the state code, when that state took effect and when the entry was
 * created.
 */
package com.evlavik.model.db;

import java.io.Serializable;
import java.util.Date;

public class OrderStateModel implements Serializable {


	private static final long serialVersionUID = 7783968497380898000L;

    private Long ordeid;
    
    private String state;
    
    private Date  statedate;
    
    private Date  createdate;
    
    private String  stateid;
    
    private String type;
    /**
     * setType accepts any string; these two constants are the only values declared for it.
     */
    public static final String TYPE_FOODSHOP = "0";//食品，0
    public static final String TYPE_SHOP = "1";//商家,1

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getStateid() {
		return stateid;
	}

	public void setStateid(String stateid) {
		this.stateid = stateid;
	}

	public Long getOrdeid() {
		return ordeid;
	}

	public void setOrdeid(Long ordeid) {
		this.ordeid = ordeid;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public Date getStatedate() {
		return statedate;
	}

	public void setStatedate(Date statedate) {
		this.statedate = statedate;
	}

	public Date getCreatedate() {
		return createdate;
	}

	public void setCreatedate(Date createdate) {
		this.createdate = createdate;
	}

	@Override
	public String toString() {
		return "OrderState [createdate=" + createdate + ", ordeid=" + ordeid
				+ ", state=" + state + ", statedate=" + statedate
				+ ", stateid=" + stateid + "]";
	}
    
    
    
}
