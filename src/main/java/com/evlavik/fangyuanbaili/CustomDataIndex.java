package com.evlavik.fangyuanbaili;

/**
 * 
 * 用于存储在内存中的数据索引的key
 * 
 */

public class CustomDataIndex {


	
	/** 系统资源根目录地址 */
	public static final String RESOURCE_PATH = "RESOURCE_PATH";

	/** 阿里云上传ID */
	public static final String ALIYUN_UPLOAD_ID = "ALIYUN_UPLOAD_ID";

	/** 阿里云上传KEY */
	public static final String ALIYUN_UPLOAD_KEY = "ALIYUN_UPLOAD_KEY";

	/** 阿里云上传ENDPOINT */
	public static final String ALIYUN_UPLOAD_ENDPOINT = "ALIYUN_UPLOAD_ENDPOINT";

	/** 阿里云上传BUCKETNMAE */
	public static final String ALIYUN_UPLOAD_BUCKETNMAE = "ALIYUN_UPLOAD_BUCKETNMAE";

	/** 商家图片对应的数组 */
	public static final String SHOP_IMG = "SHOP_IMG";
	//首页商家图片
	public static final String FoodShop_img = "FoodShop_img";
	//新闻资讯
	public static final String newsInfo_img="newsInfo_img";
	//本地互动
	public static final String cityCircle_img="cityCircle_img";
	//电话咨询
	public static final String telConsultation_img="telConsultation_img";
	//社区服务
	public static final String communityService_img="communityService_img";
	/** 商品图片对应的数组 */
	public static final String PRODUCT_IMG = "PRODUCT_IMG";

	/** 认证图片对应的数组 */
	public static final String APPROVEICON_IMG = "APPROVEICON_IMG";
	/** 类别图片对应的数组 */
	public static final String CATEGORY_IMG = "CATEGORY_IMG";

	/** 广告图片对应的数组 */
	public static final String AD_IMG = "AD_IMG";

	/** 系统图片对应的数组 */
	public static final String SYSIMG_IMG = "SYSIMG_IMG";

	/** 会员图片对应的数组 */
	public static final String MEMBER_IMG = "MEMBER_IMG";

	/** 关于我们 */
	public static final String ABOUT_US = "ABOUT_US";
}
