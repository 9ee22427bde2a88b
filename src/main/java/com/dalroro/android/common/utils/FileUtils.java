/*
 * Derives file names, extensions and MIME types from path strings and reports on external storage.
 * getMimeType builds on getExtension, which builds on getFileName, so a null path gives null from
 * the first two and "application/octet-stream" from getMimeType.
 */
package com.dalroro.android.common.utils;

import java.io.File;

import android.os.Environment;

/**
 * 文件名与 SD 卡工具.
 */
public class FileUtils {

	/** 扩展名 (不含 "."), 没有扩展名返回 "" */
	public static String getExtension(String path) {
		if (path == null)
			return null;
		String name = getFileName(path);
		// The dot is searched only in the file name, so a dot in a directory name doesn't count;
		// "a/b.tar.gz" gives "gz" and "a.d/readme" gives "".
		int dot = name.lastIndexOf('.');
		return dot < 0 ? "" : name.substring(dot + 1);
	}

	/** 路径中的文件名 (最后一个 "/" 之后的部分) */
	public static String getFileName(String path) {
		if (path == null)
			return null;
		return path.substring(path.lastIndexOf(File.separatorChar) + 1);
	}

	/** 按扩展名得到的 MIME 类型, 如 "image/jpg"; 未知类型返回 "application/octet-stream" */
	public static String getMimeType(String path) {
		String ext = getExtension(path);
		String mediaType = ext == null || ext.length() == 0 ? null : MediaTypeMap.getMediaType(ext);
		// Only the "photo", "audio" and "video" media types become typed MIME strings; if
		// MediaTypeMap gives "audio" for "Song.MP3", the result is "audio/mp3".
		if ("photo".equals(mediaType))
			return "image/" + ext.toLowerCase();
		if ("audio".equals(mediaType) || "video".equals(mediaType))
			return mediaType + "/" + ext.toLowerCase();
		return "application/octet-stream";
	}

	/** SD 卡是否可用 */
	public static boolean isSdcardAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** SD 卡上 subDir 目录的绝对路径 */
	public static String getSdcardDir(String subDir) {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + subDir;
	}
}
