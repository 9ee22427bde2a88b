/*
 * Runs once per process at application start. It stores the package name in a static field, read
 * through getAppPackageName and null until then, and sets up the crash handler with
 * MainService.class.
 */
package cn.ixlerix.android.hyt;

import android.app.Application;

import cn.ixlerix.android.hyt.service.MainService;

import com.dalroro.android.common.utils.CrashHandler;

/**
 * 应用入口: 记下应用包名(AppConstants 的目录、资源查找和请求头都用它), 并安装异常捕获.
 */
public class MyApplication extends Application {

	private static String appPackageName;

	public static String getAppPackageName() {
		return appPackageName;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		appPackageName = getPackageName();
		CrashHandler.getInstance().init(this, MainService.class);
	}
}
