/*
 * Gathers app and device details for reporting. Each getter fills its field on first call and
 * keeps it: most values come from string resources through getResource, with a fallback default;
 * the Android version and model come from Build; the resolution comes from the Activity's display.
 * Setters override a value, and setting one back to null makes the next get resolve it again.
 * appid, lastCheckTime and lastTime have no source here and stay null until set.
 */
package com.dalroro.android.common.entity;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.dalroro.android.common.R;

public class AppInfoBean {
	private String builderNumber;// 构建号
	/**
	 * Source of resource strings and, when it is an Activity, of display metrics; with null
	 * context every resource-backed getter returns its default.
	 */
	private Context context;
	private String androidVersion;// 安卓版本
	private String browserKernel;// 浏览器内核
	private String kernelVersion;// 内核版本
	private String publishChannel;// 发布渠道
	private String softwareName;// 软件名称
	private String softwareVersion;// 软件版本
	private String supportNetwork;// 支持网络
	private String firmwareConfiguationVersion;// 固件配置版本
	private String lastCheckTime;// 上次检查更新时间
	private String appid;
	private String lastTime;// 上次访问时间
	private String appSn;// 客户端代码
	/**
	 * 0 means unset; getIsTouch turns it into 1.
	 */
	private int isTouch;// 是否支持触摸
	private String mobileBrandModel;// 手机品牌型号
	private String mobileResolution;// 手机分辨率

	public AppInfoBean(Context context) {
		this.context = context;
	}

	/**
	 * Falls back to defValue when there is no context or the resource text is empty, so callers
	 * only ever get null if defValue is null.
	 */
	private String getResource(int id, String defValue) {
		String result = null;
		if (context != null) {
			result = context.getResources().getString(id);
		}
		if (result == null || result.equals(""))
			result = defValue;

		return result;
	}

	// 安卓版本
	public String getAndroidVersion() {
		// Read once from the platform; after that the cached or set value wins.
		if (androidVersion == null) {
			androidVersion = Build.VERSION.RELEASE;
		}
		return androidVersion;
	}

	public String getAppSn() {
		if (appSn == null) {
			// Defaults to "1" when the resource is empty or no context is set.
			appSn = getResource(R.string.app_sn, "1");
		}
		return appSn;
	}

	public String getAppid() {
		return appid;
	}

	public String getBrowserKernel() {
		if (browserKernel == null) {
			browserKernel = getResource(R.string.browserKernel, "");
		}
		return browserKernel;
	}

	public String getBuilderNumber() {
		if (builderNumber == null) {
			builderNumber = getResource(R.string.builderNumber, "");
		}
		return builderNumber;
	}

	public String getFirmwareConfiguationVersion() {
		if (firmwareConfiguationVersion == null) {
			firmwareConfiguationVersion = getResource(
					R.string.firmwareConfiguationVersion, "");
		}
		return firmwareConfiguationVersion;
	}

	public int getIsTouch() {
		// 0 is treated as unset and replaced, so this never returns 0; even setIsTouch(0) reads
		// back as 1.
		if (isTouch == 0) {
			isTouch = 1;
		}
		return isTouch;
	}

	public String getKernelVersion() {
		if (kernelVersion == null) {
			kernelVersion = getResource(R.string.kernelVersion, "");
		}
		return kernelVersion;
	}

	public String getLastCheckTime() {
		return lastCheckTime;
	}

	public String getLastTime() {
		return lastTime;
	}

	public String getMobileBrandModel() {// 手机品牌型号
		if (mobileBrandModel == null) {
			mobileBrandModel = Build.MODEL;
		}
		return mobileBrandModel;
	}

	public String getMobileResolution() {// 手机分辨率
		// Only an Activity context can give display metrics; with any other context the value
		// stays null and is retried on each call.
		if (mobileResolution == null && context != null
				&& (context instanceof Activity)) {
			DisplayMetrics dm = new DisplayMetrics();
			((Activity) context).getWindow().getWindowManager()
					.getDefaultDisplay().getMetrics(dm);
			// Height comes first: a portrait screen 1080 wide and 1920 tall gives "1920*1080".
			mobileResolution = dm.heightPixels + "*" + dm.widthPixels;
		}
		return mobileResolution;
	}

	public String getPublishChannel() {
		if (publishChannel == null) {
			publishChannel = getResource(R.string.publishChannel,
					"www.vendor.example");
		}
		return publishChannel;
	}

	public String getSoftwareName() {
		if (softwareName == null) {
			softwareName = getResource(R.string.softwareName, "");
		}
		return softwareName;
	}

	public String getSoftwareVersion() {// 软件版本
		if (softwareVersion == null) {
			// Defaults to "0.5" when the resource is empty or no context is set.
			softwareVersion = getResource(R.string.softwareVersion, "0.5");
		}
		return softwareVersion;
	}

	public String getSupportNetwork() {// 支持网络
		if (supportNetwork == null) {
			supportNetwork = getResource(R.string.supportNetwork, "");
		}
		return supportNetwork;
	}

	public void setAndroidVersion(String androidVersion) {
		this.androidVersion = androidVersion;
	}

	public void setAppSn(String appSn) {
		this.appSn = appSn;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public void setBrowserKernel(String browserKernel) {
		this.browserKernel = browserKernel;
	}

	public void setBuilderNumber(String builderNumber) {
		this.builderNumber = builderNumber;
	}

	/**
	 * Only fields that are still null will be read from the new context; values already cached
	 * keep their old source.
	 */
	public void setContext(Context context) {
		this.context = context;
	}

	public void setFirmwareConfiguationVersion(
			String firmwareConfiguationVersion) {
		this.firmwareConfiguationVersion = firmwareConfiguationVersion;
	}

	public void setIsTouch(int isTouch) {
		this.isTouch = isTouch;
	}

	public void setKernelVersion(String kernelVersion) {
		this.kernelVersion = kernelVersion;
	}

	public void setLastCheckTime(String lastCheckTime) {
		this.lastCheckTime = lastCheckTime;
	}

	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}

	public void setMobileBrandModel(String mobileBrandModel) {
		this.mobileBrandModel = mobileBrandModel;
	}

	public void setMobileResolution(String mobileResolution) {
		this.mobileResolution = mobileResolution;
	}

	public void setPublishChannel(String publishChannel) {
		this.publishChannel = publishChannel;
	}

	public void setSoftwareName(String softwareName) {
		this.softwareName = softwareName;
	}

	public void setSoftwareVersion(String softwareVersion) {
		this.softwareVersion = softwareVersion;
	}

	public void setSupportNetwork(String supportNetwork) {
		this.supportNetwork = supportNetwork;
	}

}
