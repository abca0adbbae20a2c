/*
 * A serializable description of an app release: its platform, version number, download address,
 * update notes and update type, all held as Strings.
 */
package com.evlavik.model.db;

import java.io.Serializable;

/**
 * APP版本模型类
 */
public class AppVersionModel implements Serializable {

	private static final long serialVersionUID = -1780949582138073662L;

	private String plat;// 平台
	/**
	 * The version is a String, so compareTo orders two versions as text: "10" sorts before "9".
	 */
	private String versionnum;// 版本号
	private String addr;// 下载地址
	private String info;// 更新说明
	private String type;// 更新类型

	public String getPlat() {
		return plat;
	}

	public void setPlat(String plat) {
		this.plat = plat;
	}

	public String getVersionnum() {
		return versionnum;
	}

	public void setVersionnum(String versionnum) {
		this.versionnum = versionnum;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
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
}
