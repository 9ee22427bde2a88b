/*
 * Runs deleteOldCrashFiles with the handler's stored context, so cleanup can run on another
 * thread.
 */
package com.dalroro.android.common.utils;

class CleanupTask implements Runnable {

	final CrashHandler crashHandler;

	CleanupTask(CrashHandler crashHandler) {
		this.crashHandler = crashHandler;
	}

	@Override
	public void run() {
		this.crashHandler.deleteOldCrashFiles(this.crashHandler.context);
	}
}
