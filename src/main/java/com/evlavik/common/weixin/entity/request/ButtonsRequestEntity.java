/*
 * One class serves both a single menu button and the whole menu. A button nests its children in
 * sub_button, while the top-level menu lists its buttons in button. The snake_case property names
 * follow the accessor names.
 */
package com.evlavik.common.weixin.entity.request;

import java.io.Serializable;
import java.util.List;

/**
 * 公众号菜单：一个按钮（name、type、url、sub_button）或整个菜单（button）
 */
public class ButtonsRequestEntity implements Serializable {

	private static final long serialVersionUID = -6182093419722836473L;
	private String name;
	private String type;
	private String url;
	/**
	 * Child buttons of this button, each itself a ButtonsRequestEntity.
	 */
	private List<ButtonsRequestEntity> sub_button;
	/**
	 * Top-level buttons, used when this object is the whole menu rather than a single button.
	 */
	private List<ButtonsRequestEntity> button;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public List<ButtonsRequestEntity> getSub_button() {
		return sub_button;
	}

	public void setSub_button(List<ButtonsRequestEntity> sub_button) {
		this.sub_button = sub_button;
	}

	public List<ButtonsRequestEntity> getButton() {
		return button;
	}

	public void setButton(List<ButtonsRequestEntity> button) {
		this.button = button;
	}
}
