/*
 * Fixed app settings as static constants: the request base and request parameters that URLConfig
 * builds on, and login status values 0 and 1 compared in CustomApplication.isLogin. It also holds
 * SharedPreferences file and key names, page size, timings, file-server settings and storage
 * paths. Fields set from literals are compile-time constants inlined into the classes that read
 * them. The path fields call Environment when this class is first loaded.
 */
package com.evlavik.fangyuanbaili;

import android.os.Environment;

import java.io.File;

/**
 * IMAGE_PATH and USER_IMAGE_PATH are built from identical parts, so both name one directory ending
 * in a separator. USER_CODE_IMAGE and USER_SHARE_IMAGE append file names directly to that
 * directory.
 */
public class CustomConfig {
	
	/** 统一接口请求URL*/
	public static final String BASE_URL="http://203.0.113.10/fybl_interface/do?c=";
	/** 接口参数 api*/
	public static final String API_VERSION="1.0";
	/** 接口参数 平台标识*/
	public static final String PLATFORM="0";
	/** 接口参数 加密秘钥*/
	public static final String NET_KEY="CHANGEME";
	/**用户名*/
	public static final String LOGIN_NAME="test";
	/**密码*/
	public static final String LOGIN_PWD="YOUR_LOGIN_PWD";
	/** 人民币符号 */
	public static final String RMB ="¥";
	/** 测试模式 */
	public static final boolean IS_DEBUG = true;


	/** 登出 */
	public static final int LOGOUT=0;
	/** 登入 */
	public static final int LOGIN=1;
	/** APP 信息仓库*/
	public static final String APP_INFO="app_info";
	/** APP 获取登入信息*/
	public static final String APP_LOGIN_STATUS="status";
	/** APP 是否在运行*/
	public static final String APP_IS_RUNNING="running";
	/** APP 消息的条数*/
	public static final String MESSAGE_COUNT="msg_count";
	/** APP 开机广告的图片*/
	public static final String START_COUNT="start_count";
	/** 页面大小*/
	public static final int PAGE_SIZE=10;
	/**开机广告时间*/
	public static final int LOAD_TIME=3000;
	/** FTP地址*/
	public static final String FTP_URL="203.0.113.10";
	/** FTP端口号*/
	public static final int FTP_PORT=2122;
	/** FTP根目录 http端口号*/
	public static final String HTTP_PORT=":8080";
	/** FTP根目录 http地址*/
	public static final String FTP_ROOT_PATH="http://203.0.113.10:8080/";
	/**图片地址*/
	public static final String IMAGE_PATH= Environment.getExternalStorageDirectory()+"/acme"+File.separator+"image"+File.separator;
	/**分享的图片地址*/
	public static final String SHARE_IMAGE_PATH= Environment.getExternalStorageDirectory()+"/acme"+File.separator+"share"+File.separator;
	/**用户头像位置*/
	public static final String USER_IMAGE_PATH= Environment.getExternalStorageDirectory()+"/acme"+File.separator+"image"+File.separator;
	/**个人二维码图片位置*/
	public static final String USER_CODE_IMAGE= USER_IMAGE_PATH+ "user_code.jpg";
	/**个人二维码分享图片位置*/
	public static final String USER_SHARE_IMAGE= USER_IMAGE_PATH+ "fybl_user_share.jpg";
	/**引导页图片 */
	public static final int [] GUIDE_IMAGE={R.mipmap.q01,R.mipmap.q02,R.mipmap.q03};
	
}
