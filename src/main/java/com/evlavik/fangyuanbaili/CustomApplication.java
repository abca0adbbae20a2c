/*
 * Application subclass that keeps process-wide state in static fields: the instance itself, two
 * lazily decoded fallback bitmaps, and a lazily created cart map, data-index map and service-item
 * list. onCreate stores the instance first, because every static helper reaches resources or
 * preferences through it. It then sets up the map SDK, the image loader and the crash handler.
 * isLogin combines a saved status flag with the stored user's member id.
 */
package com.evlavik.fangyuanbaili;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import com.baidu.mapapi.SDKInitializer;
import com.evlavik.fangyuanbaili.comm.app.CrashHandler;
import com.evlavik.fangyuanbaili.comm.store.SaveObjectTool;
import com.evlavik.model.response.cityServiceCate.CityServiceTwoCateResponseParam;
import com.evlavik.model.response.userinfo.UserInfoResponseParam;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 继承全局的Application，存放些全局的变量
 */

public class CustomApplication extends MultiDexApplication {

	/**
	 * Null until onCreate runs, so static helpers called before that throw NullPointerException.
	 */
	private static CustomApplication application;
	private static Bitmap userBitmap;

	//默认图片
	private static Bitmap emptyDataBitmap;

	//购物车
	private static HashMap<String, Object> SHOP_CART;

	private static HashMap<String,String> DATA_INDEX;

	private static List<CityServiceTwoCateResponseParam> SERVER_ITEM;


	@Override
	public void onCreate() {
		super.onCreate();

		//初始化Application
		application = this;
 
		//注册百度地图
        SDKInitializer.initialize(getApplicationContext());

		//全局初始化图片加载类
		initLoadImage();

		//程序崩溃异常处理
		CrashHandler.getInstance().init(this);


	}

	@Override
	public void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// attachBaseContext runs before onCreate, so MultiDex is installed before any class from a
		// secondary dex is needed.
		MultiDex.install(this);
	}


	/**
	 * 获得当前应用程序实例
	 */
	public static CustomApplication getCustomApplication() {
		return application;
	}

	/**
	 *
	 * 返回SharedPreferences 的 app_info 仓库
	 */
	public static SharedPreferences getAppUserSharedPreferences() {
		return getCustomApplication().getSharedPreferences(
				CustomConfig.APP_INFO, Context.MODE_PRIVATE);
	}

	/**
	 * 
	 * 返回软件默认图片
	 * 
	 * @return
	 */
	public static Bitmap getAppDefaultBitmap() {

		// Decoded once and kept for the life of the process; if decoding yields null, the next
		// call tries again.
		if (null == emptyDataBitmap) {
			emptyDataBitmap = BitmapFactory.decodeResource(
					getCustomApplication().getResources(),
					R.mipmap.img_default_2);
		}
		return emptyDataBitmap;
	}


	/**
	 *
	 * 返回用户默认图片
	 *
	 * @return
	 */
	public static Bitmap getUserBitmap() {

		if (null == userBitmap) {
			userBitmap = BitmapFactory.decodeResource(
					getCustomApplication().getResources(),
					R.mipmap.header_img_bg);
		}
		return userBitmap;
	}

	/**
	 *
	 * 是否登录状态
	 */
	public static boolean isLogin() {
		int status = getAppUserSharedPreferences().getInt(CustomConfig.APP_LOGIN_STATUS, CustomConfig.LOGOUT);
		// getMemberId is called without a null check, so this requires openUserInfoResponseParam
		// to return an object.
		UserInfoResponseParam userInfo = SaveObjectTool.openUserInfoResponseParam();

		// Both conditions must hold: status 1 with an empty member id gives false, and so does a
		// missing key, which defaults to LOGOUT (0).
		if (status == CustomConfig.LOGIN && !TextUtils.isEmpty(userInfo.getMemberId()))
			return true;
		else return false;
	}

	/**
	 * Every caller gets the same mutable, unsynchronized HashMap, shared until the process ends.
	 */
	public static HashMap<String, Object> getShopCart() {
		if (SHOP_CART == null)
			SHOP_CART = new HashMap<String, Object>();
		return SHOP_CART;
	}

	public static HashMap<String, String> getDataIndex() {
		if (DATA_INDEX == null)
			DATA_INDEX = new HashMap<String, String>();
		return DATA_INDEX;
	}

	public static List<CityServiceTwoCateResponseParam> getServerItem() {
		if (SERVER_ITEM == null)
			SERVER_ITEM = new LinkedList<CityServiceTwoCateResponseParam>();
		return SERVER_ITEM;
	}

	/**
	 * 设置android的图片加载类参数
	 */
	private void initLoadImage(){
		// RGB_565 stores 2 bytes per pixel with no alpha, so a 100x100 image takes 20,000 bytes
		// instead of 40,000.
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		// Memory cache is 2,097,152 bytes and disk cache 20,971,520 bytes; five threads load
		// images at once.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.defaultDisplayImageOptions(defaultOptions)
				.threadPoolSize(5)
				.memoryCacheSize(2 * 1024 * 1024)
				.diskCacheSize(20 * 1024 * 1024)
				.build();
		ImageLoader.getInstance().init(config);
	}

}
