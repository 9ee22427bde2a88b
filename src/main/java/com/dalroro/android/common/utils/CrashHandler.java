/*
 * Replaces the process-wide uncaught exception handler so that a crash is recorded and the app
 * shuts down. init must run first, because it stores the context, an optional service class and
 * the previous default handler. On a crash, handleException fills the shared crashInfo properties
 * with package and Build data, writes them with the stack trace to a timestamped .cr file, and
 * runs the old-file cleanup. uncaughtException then stops the given service if it is running and
 * kills the process.
 */
package com.dalroro.android.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Process;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.Thread.UncaughtExceptionHandler;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Properties;
import java.util.TreeSet;

/**
 * 
 * CrashHandler class <br/>
 * 
 * 程序的上一层异常捕获，主动对异常进行捕获并做相应的处理.  <br/>
 * 
 *
 */
public class CrashHandler implements UncaughtExceptionHandler {

	/**
	 * Shared report written by every crash; keys from earlier calls stay until overwritten.
	 */
	private Properties crashInfo = new Properties();
	Context context;
	private UncaughtExceptionHandler defaultHandler;
	private static CrashHandler instance;
	private Class serviceClass;

	private CrashHandler() {
	}

	/**
	 * Creates the shared instance on first call and returns that same one afterwards.
	 */
	public static CrashHandler getInstance() {
		if (instance == null)
			instance = new CrashHandler();
		return instance;
	}

	private boolean shouldDelete(File file) {
		return false;
	}

	/**
	 * Returns true on every path that completes, including a null throwable. Device info is
	 * gathered before saveCrashInfo so that it is part of the stored properties.
	 */
	private boolean handleException(Throwable ex) {
		if (ex == null)
			return true;
		String msg = ex.getMessage();
		new CrashNoticeThread(this, msg).start();
		collectDeviceInfo(this.context);
		// May be null when writing failed; it is logged as is.
		String crashFileName = saveCrashInfo(ex);
		LogUtil.d("crashFileName", crashFileName);

		deleteOldCrashFiles(this.context);
		return true;
	}

	/**
	 * Renders the trace and each cause into one STACK_TRACE entry and stores all of crashInfo.
	 * With external storage mounted, the file goes into a crash folder under the storage root (per
	 * package when a context exists), and the full path is returned. Otherwise it goes into the
	 * private files directory and only the bare name, such as crash_<millis>.cr, is returned.
	 * Returns null if any step throws.
	 */
	private String saveCrashInfo(Throwable ex) {
		Writer result = new StringWriter();
		PrintWriter printWriter = new PrintWriter(result);
		ex.printStackTrace(printWriter);
		for (Throwable cause = ex.getCause(); cause != null; cause = cause
				.getCause()) {
			cause.printStackTrace(printWriter);
		}

		LogUtil.logException("CrashHandler", "saveCrashInfoToFile", ex);
		String stacktrace = result.toString();
		printWriter.close();
		this.crashInfo.put("STACK_TRACE", stacktrace);
		try {
			String timestamp = System.currentTimeMillis() + "";

			String fileName = "crash_" + timestamp + ".cr";
			FileOutputStream fos;
			if (Environment.getExternalStorageState().equals("mounted")) {
				String path = Environment.getExternalStorageDirectory()
						.getPath();
				if (context != null) {
					path = path + "/hyt/" + context.getPackageName()
							+ "/crash/";
				} else {
					path = path + "/hyt/crash/";
				}

				File dir = new File(path);
				if (!dir.exists())
					dir.mkdirs();
				fileName = path + fileName;
				File crashFile = new File(fileName);
				fos = new FileOutputStream(crashFile);
			} else {
				fos = context.openFileOutput(fileName, 0);
			}
			this.crashInfo.store(fos, "");
			fos.flush();
			fos.close();
			return fileName;
		} catch (Exception e) {
			LogUtil.logException("CrashHandler", "an error occured while writing report file...",
					e);
		}
		return null;
	}

	/**
	 * Lists the .cr names from the internal files directory and sorts them in a TreeSet. Names
	 * with the same number of digits therefore come oldest first. Each file that shouldDelete
	 * accepts is removed. A null or empty listing does nothing.
	 */
	void deleteOldCrashFiles(Context context) {
		String[] crFiles = listCrashFiles(context);
		if ((crFiles != null) && (crFiles.length > 0)) {
			TreeSet<String> sortedFiles = new TreeSet();
			sortedFiles.addAll(Arrays.asList(crFiles));
			Iterator iterator = sortedFiles.iterator();

			while (iterator.hasNext()) {
				String fileName = (String) iterator.next();
				File cr = new File(context.getFilesDir(), fileName);
				if (shouldDelete(cr))
					cr.delete();
			}
		}
	}

	/**
	 * filesDir.list returns null if the directory cannot be read, which the caller checks.
	 */
	private String[] listCrashFiles(Context context) {
		File filesDir = context.getFilesDir();

		FilenameFilter filter = new CrashFileFilter(this);

		return filesDir.list(filter);
	}

	/**
	 * 
	 * collectDeviceInfo:(收集手机信息). <br/>
	 *
	 * @param ctx
	 */
	public void collectDeviceInfo(Context ctx) {
		try {
			PackageManager pm = ctx.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), 1);
			if (pi != null) {
				// A missing versionName is stored as "not set", so the key is always written when
				// package info exists.
				this.crashInfo.put("versionName",
						pi.versionName == null ? "not set" : pi.versionName);
				this.crashInfo.put("versionCode", pi.versionCode + "");
			}
		} catch (PackageManager.NameNotFoundException e) {
			LogUtil.logException("CrashHandler", "Error while collect package info",
					e);
		}

		// Copies each field declared on Build into crashInfo as text, keyed by field name. A field
		// that throws, such as a non-static one read with a null target, is logged and skipped
		// without stopping the loop.
		Field[] fields = Build.class.getDeclaredFields();
		Field[] declaredFields = fields;
		int count = declaredFields.length;

		for (int index = 0; index < count; ++index) {
			Field field = declaredFields[index];
			try {
				field.setAccessible(true);
				String value = "" + field.get(null);
				this.crashInfo.put(field.getName(), value);
				LogUtil.e("CrashHandler",
						new StringBuilder().append(field.getName()).append(" : ")
								.append(value).toString());
			} catch (Exception e) {
				LogUtil.logException("CrashHandler", "Error while collect crash info", e);
			}
		}
	}

	/**
	 * Saves the current default handler before installing this instance process-wide. serviceClass
	 * may be null.
	 */
	public void init(Context ctx, Class serviceClass) {
		this.context = ctx;
		this.serviceClass = serviceClass;
		this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	/**
	 * Cleanup runs on a new thread so the caller does not wait on file listing.
	 */
	public void deleteOldCrashFilesAsync() {
		new Thread(new CleanupTask(this)).start();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable th) {
		// The previous handler runs only if handleException returns false. Otherwise the thread
		// pauses 3000 ms before shutdown continues.
		if ((!handleException(th)) && (this.defaultHandler != null)) {
			this.defaultHandler.uncaughtException(thread, th);
		} else {
			try {
				Thread.sleep(3000L);
			} catch (InterruptedException e) {
				LogUtil.logException("CrashHandler", "Error : ", e);
			}
		}
		if ((this.serviceClass != null)
				&& (ActivityUtils.isServiceRunning(this.context, this.serviceClass.getName()))) {
			LogUtil.d("MainView", "停止MainService服务");
			this.context
					.stopService(new Intent(this.context, this.serviceClass));
		}
		// Every path through this method ends by killing the process and exiting with status 1.
		Process.killProcess(Process.myPid());
		System.exit(1);
	}
}
