/*
 * Holds shared constants: the loading prompt, weibo type keys, and storage paths under a root of
 * "hyt/" followed by appId, which comes from MyApplication.getAppPackageName().
 */
package cn.ixlerix.android.hyt.core;

public final class AppConstants {
	/** 应用专属目录名称*/
	public final static String appId = cn.ixlerix.android.hyt.MyApplication.
			getAppPackageName();	
	/** 临时图片目录名称*/
	public final static String tempImageDir = "hyt/" + appId + "/temp/images";
	
	public static String loadingMessage = "正在加载,请稍等...";
	public static String sinaWeiboType = "sina";
	public static String tencentWeiboType = "tecent";
	public static String netEaseWeiboType = "wangyi";
	/**============================    数据存储的文件目录定义   ========================================*/
	public final static String dataDir = "hyt/" + appId + "/data/";
	/**
	 * Built from dataDir, which must stay declared above it, because static fields initialize in
	 * textual order.
	 */
	public final static String dataObjectDir = dataDir + "object/";
	public final static String confDataDir = "hyt/" + appId + "/conf_data/";
	
}
