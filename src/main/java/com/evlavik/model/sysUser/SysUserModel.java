/*
 * System-user model; it declares no fields beyond serialVersionUID.
 */
package com.evlavik.model.sysUser;

import java.io.Serializable;

/**
 * 系统用户
 */
public class SysUserModel implements Serializable {

	private static final long serialVersionUID = -3559220858102368509L;
}
