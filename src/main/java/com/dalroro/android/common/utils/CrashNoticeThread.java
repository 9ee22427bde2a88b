/*
 * Thread that prints the crash message after a fixed prefix and then blocks in its own Looper,
 * prepared first.
 */
package com.dalroro.android.common.utils;

import android.os.Looper;

class CrashNoticeThread extends Thread {
	final String message;
	final CrashHandler crashHandler;

	CrashNoticeThread(CrashHandler crashHandler, String message) {
		this.crashHandler = crashHandler;
		this.message = message;
	}

	@Override
	public void run() {
		Looper.prepare();
		System.out.println("抱歉程序出错了:" + this.message);
		Looper.loop();
	}

}
