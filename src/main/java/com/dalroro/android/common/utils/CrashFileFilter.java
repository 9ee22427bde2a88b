/*
 * Accepts only file names ending in ".cr", the suffix that crash reports written by CrashHandler
 * carry.
 */
package com.dalroro.android.common.utils;

import java.io.File;
import java.io.FilenameFilter;

class CrashFileFilter implements FilenameFilter {

	final CrashHandler crashHandler;

	CrashFileFilter(CrashHandler crashHandler) {
		this.crashHandler = crashHandler;
	}

	@Override
	public boolean accept(File dir, String name) {
		return name.endsWith(".cr");
	}
}
