/*
 * Collects client details such as software version, device model, Android release and screen size.
 * Most getters fill their field lazily on the first call, either from Build or from a string
 * resource looked up by name through the ResourceTool. When that resource is empty they fall back
 * to a fixed default, and the value stays cached until a setter replaces it. appid, lastTime and
 * lastCheckTime have no lookup and stay null until they are set.
 */
package cn.ixlerix.android.hyt.bean;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import cn.ixlerix.android.hyt.resource.ResourceManager;
import cn.ixlerix.android.hyt.resource.ResourceTool;

/**
 * 客户端基本信息
 * 
 */
public class AppInfoBean {
	/**
	 * Obtained once from the constructor's context; setContext does not replace it, so name
	 * lookups keep using the original package.
	 */
	private ResourceTool resourceTool;
	private Context context;
	private String app_sn;
	private String softwareVersion;
	private String lastTime;
	private String lastCheckTime;
	private String softwareName;
	private String builderNumber;
	private String supportNetwork;
	private String mobileBrandModel;
	private String androidVersion;
	private String kernelVersion;
	private String browserKernel;
	private String mobileResolution;
	private int isTouch;
	private String firmwareConfiguationVersion;
	private String appid;
	private String publishChannel;

	/**
	 * A null context is tolerated by getResource, which then returns each getter's default value.
	 */
	public AppInfoBean(Context context) {
		this.context = context;

		resourceTool = ResourceManager.getResourceTool(context);
	}

	/**
	 * Returns defaultValue when context is null or the string is null or empty; e.g. an empty
	 * "softwareVersion" resource makes getSoftwareVersion return "1.0".
	 */
	private String getResource(int id, String defaultValue) {
		String str = null;
		if (context !=null) {
			str = context.getResources().getString(id);
		}
		return str == null || str.equals("") ? defaultValue : str;
	}

	/**
	 * Reads Build.VERSION.RELEASE on the first call and caches it.
	 */
	public String getAndroidVersion() {

		if (androidVersion == null) {
			androidVersion = Build.VERSION.RELEASE;
		}

		return androidVersion;
	}

	/**
	 * Same lazy pattern as the resource getters below: the first call resolves the named string,
	 * later calls return the cached field, and setting the field to null forces a fresh lookup.
	 */
	public String getApp_sn() {
		if (app_sn == null) {
			app_sn = getResource(resourceTool.getStringId("app_sn"), "YOUR_APP_SN");
		}
		return app_sn;
	}

	public String getAppid() {
		return appid;
	}

	public String getBrowserKernel() {
		if (browserKernel == null) {
			browserKernel = getResource(
					resourceTool.getStringId("browserKernel"), "");
		}

		return browserKernel;
	}
	
	
	public String getBuilderNumber() {
		if (builderNumber == null) {
			builderNumber = getResource(
					resourceTool.getStringId("builderNumber"), "");
		}
		return builderNumber;
	}
	
	public String getFirmwareConfiguationVersion() {
		if (firmwareConfiguationVersion == null) {
			firmwareConfiguationVersion = getResource(
					resourceTool.getStringId("firmwareConfiguationVersion"), "");
		}
		return firmwareConfiguationVersion;
	}

	/**
	 * 0 counts as unset and is replaced by 1, so this never returns 0; any other value stored
	 * through setIsTouch is returned as is.
	 */
	public int getIsTouch() {

		if (isTouch == 0) {
			isTouch = 1;
		}
		return isTouch;
	}

	public String getKernelVersion() {
		if (kernelVersion == null) {
			kernelVersion = getResource(
					resourceTool.getStringId("kernelVersion"), "");
		}

		return kernelVersion;
	}

	public String getLastCheckTime() {
		return lastCheckTime;
	}
	
	
	public String getLastTime() {
		return lastTime;
	}

	public String getMobileBrandModel() {

		if (mobileBrandModel == null) {
			mobileBrandModel = Build.MODEL;
		}

		return mobileBrandModel;
	}

	/**
	 * With an Activity context the screen is measured as height*width, e.g. "800*480", and
	 * returned without being cached, so each call measures again. Any other context uses the
	 * mobileResolution resource, defaulting to "320*240", and that value is cached.
	 */
	public String getMobileResolution() {

		if (mobileResolution == null) {

			if (context != null && (context instanceof Activity)) {
				DisplayMetrics dm = new DisplayMetrics();
				((Activity) context).getWindow().getWindowManager()
						.getDefaultDisplay().getMetrics(dm);
				return dm.heightPixels + "*" + dm.widthPixels;
			}
			mobileResolution = getResource(
					resourceTool.getStringId("mobileResolution"), "320*240");
		}

		return mobileResolution;

	}

	public String getPublishChannel() {
		if (publishChannel == null) {
			publishChannel = getResource(
					resourceTool.getStringId("publishChannel"),
					"www.channel.example");
		}
		return publishChannel;
	}

	public String getSoftwareName() {
		if (softwareName == null) {
			softwareName = getResource(
					resourceTool.getStringId("softwareName"), "示例会议");
		}
		return softwareName;
	}

	public String getSoftwareVersion() {
		if (softwareVersion == null) {
			softwareVersion = getResource(
					resourceTool.getStringId("softwareVersion"), "1.0");
		}
		return softwareVersion;
	}

	public String getSupportNetwork() {
		if (supportNetwork == null) {
			supportNetwork = getResource(
					resourceTool.getStringId("supportNetwork"), "");
		}
		return supportNetwork;
	}

	public void setAndroidVersion(String androidVersion) {
		this.androidVersion = androidVersion;
	}

	public void setApp_sn(String app_sn) {
		this.app_sn = app_sn;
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
	 * Affects only later getResource calls; fields already cached keep their values.
	 */
	public void setContext(Context context) {
		this.context = context;
	}

	public void setFirmwareConfiguationVersion(String firmwareConfiguationVersion) {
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
