/*
 * A serializable agent record with a boxed Integer id and a boxed Double balance. Both stay null
 * until set, so callers must check them before unboxing.
 */
package com.evlavik.model.db;

import java.io.Serializable;

/**
 * 代理商模型类
 */
public class AgentsModel implements Serializable {

	private static final long serialVersionUID = 4456417610624069629L;

	private Integer id;// ID
	private Double money;// 账户余额

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Double getMoney() {
		return money;
	}

	public void setMoney(Double money) {
		this.money = money;
	}
}
