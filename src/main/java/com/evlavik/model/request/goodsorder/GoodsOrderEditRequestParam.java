/*
 * Carries an order state change along with optional courier name and tracking number, a service
 * phone and delivery person details.
 */
package com.evlavik.model.request.goodsorder;

import java.io.Serializable;

/**
 *  修改订单状态请求参数
 */
public class GoodsOrderEditRequestParam implements Serializable {

	private static final long serialVersionUID = 1597550663368774264L;

	/**
	 * Boxed Long, unlike the String order id in GoodsOrderInfoRequestParam, so an id moved between
	 * the two needs conversion; null when not sent.
	 */
	private Long orderId;//订单id
	private String state;//订单状态
	/**
	 * These five strings are all optional at this level; each stays null unless its setter is
	 * called.
	 */
	private String kdName;//快递名称
	private String kdCode;//快递单号
	private String fwPhone;//服务电话
	private String deliveryMan;//配送员
	private String deliveryPhone;//配送员电话

	public Long getOrderId() {
		return orderId;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getKdName() {
		return kdName;
	}

	public void setKdName(String kdName) {
		this.kdName = kdName;
	}

	public String getKdCode() {
		return kdCode;
	}

	public void setKdCode(String kdCode) {
		this.kdCode = kdCode;
	}

	public String getFwPhone() {
		return fwPhone;
	}

	public void setFwPhone(String fwPhone) {
		this.fwPhone = fwPhone;
	}

	public String getDeliveryMan() {
		return deliveryMan;
	}

	public void setDeliveryMan(String deliveryMan) {
		this.deliveryMan = deliveryMan;
	}

	public String getDeliveryPhone() {
		return deliveryPhone;
	}

	public void setDeliveryPhone(String deliveryPhone) {
		this.deliveryPhone = deliveryPhone;
	}
}
