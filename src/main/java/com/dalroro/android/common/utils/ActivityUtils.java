/*
 * Static helpers used across the app: the top of an activity's getParent() chain, whether a
 * service is running, page counts, file names and file work. The serialized cache resolves paths
 * through getFile, then readObject, saveObject, deleteFile and their many aliases, with readStream
 * limiting which classes may be read back. Asset and file copies share copyToFile and copyStream,
 * which close both streams when done. Most failures are logged and turned into null, false or a
 * plain return; copyAssets instead throws IOException to its caller.
 */
package com.dalroro.android.common.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.List;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;

/**
 * Activity 与本地文件工具: 取宿主 Activity, 序列化缓存的读写删除, assets 拷贝, 服务状态.
 * 缓存路径是相对 SD 卡根目录的路径 (如 "hyt/&lt;appId&gt;/data/object/x.ser"), 以 "/" 开头的路径按绝对路径处理.
 */
public class ActivityUtils {

	private static final String TAG = "ActivityUtils";

	/*------------------------------ Activity ------------------------------*/

	/** 最顶层的父 Activity (TabActivity 中的子页面用它弹出对话框) */
	public static Activity getActivity(Activity activity) {
		Activity root = activity;
		// A null activity gives null, and an activity with no parent gives itself.
		while (root != null && root.getParent() != null) {
			root = root.getParent();
		}
		return root;
	}

	/**
	 * getHostActivity, getParentActivity and getRootActivity all return getActivity's result.
	 */
	public static Activity getHostActivity(Activity activity) {
		return getActivity(activity);
	}

	public static Activity getParentActivity(Activity activity) {
		return getActivity(activity);
	}

	public static Activity getRootActivity(Activity activity) {
		return getActivity(activity);
	}

	/** 服务是否在运行 */
	public static boolean isServiceRunning(Context context, String className) {
		if (context == null || className == null)
			return false;
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (am == null)
			return false;
		// Integer.MAX_VALUE asks for every running service. className must be the full class name,
		// as from MainService.class.getName().
		List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
		if (services == null)
			return false;
		for (ActivityManager.RunningServiceInfo info : services) {
			if (info.service != null && className.equals(info.service.getClassName()))
				return true;
		}
		return false;
	}

	/** 总页数: itemCount / pageSize 向上取整 */
	public static int getPageCount(int itemCount, int pageSize) {
		if (pageSize <= 0)
			return 0;
		// Rounds up by integer division: 45 items at 10 per page give (45+9)/10 = 5, 40 give 4,
		// and 0 give 0. Valid while itemCount + pageSize - 1 fits in an int.
		return (itemCount + pageSize - 1) / pageSize;
	}

	/** URL 或路径中的文件名部分 (最后一个 "/" 之后) */
	public static String getFileName(String url) {
		if (url == null)
			return null;
		// "a/b/c.jpg" gives "c.jpg". With no "/", lastIndexOf is -1 and the whole string comes
		// back; a trailing "/" gives "".
		return url.substring(url.lastIndexOf('/') + 1);
	}

	/*------------------------------ 序列化缓存 ------------------------------*/

	/** 相对路径按 SD 卡根目录解析 */
	static File getFile(String path) {
		// For a relative path like "hyt/x.ser", the file is that path under the external storage
		// root.
		if (path.startsWith("/"))
			return new File(path);
		return new File(Environment.getExternalStorageDirectory(), path);
	}

	/**
	 * 读取序列化对象. 文件不存在或读取失败返回 null.
	 * 
	 * @param deleteOnError 读取失败(文件损坏或类已变化)时是否删除该文件
	 */
	public static Object readObject(String path, boolean deleteOnError) {
		if (path == null)
			return null;
		File file = getFile(path);
		if (!file.exists())
			return null;
		try {
			// readStream closes the file stream. Any exception lands below, including a class
			// rejected by the filter.
			return readStream(new FileInputStream(file));
		} catch (Exception e) {
			LogUtil.error(TAG, "readObject " + path, e);
			// Deleting a broken or rejected file stops every later read from failing on it again.
			if (deleteOnError)
				file.delete();
			return null;
		}
	}

	/**
	 * readSerial, readSerializable, loadCache and deserialize are aliases of readObject(String,
	 * boolean).
	 */
	public static Object readSerial(String path, boolean deleteOnError) {
		return readObject(path, deleteOnError);
	}

	public static Object readSerializable(String path, boolean deleteOnError) {
		return readObject(path, deleteOnError);
	}

	public static Object loadCache(String path, boolean deleteOnError) {
		return readObject(path, deleteOnError);
	}

	public static Object deserialize(String path, boolean deleteOnError) {
		return readObject(path, deleteOnError);
	}

	/** 从应用私有目录 (files) 读取序列化对象, 不存在或失败返回 null */
	public static Object readObject(Context context, String name, boolean deleteOnError) {
		if (context == null || name == null)
			return null;
		// getFileStreamPath throws IllegalArgumentException for a name with a path separator, and
		// this call is outside the try.
		File file = context.getFileStreamPath(name);
		if (!file.exists())
			return null;
		try {
			return readStream(context.openFileInput(name));
		} catch (Exception e) {
			LogUtil.error(TAG, "readObject " + name, e);
			if (deleteOnError)
				context.deleteFile(name);
			return null;
		}
	}

	/**
	 * The cache files lie in shared storage, where other apps can write: only the app's own beans and
	 * the java.lang and java.util types they hold are read back.
	 */
	private static Object readStream(InputStream in) throws IOException, ClassNotFoundException {
		try {
			ObjectInputStream ois = new ObjectInputStream(in) {
				@Override
				protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
					// Accepts any number of leading "[" for arrays, with or without L and ";".
					// After that it takes a java.lang or java.util class whose simple name starts
					// with an uppercase letter, any class under the two app packages, or a
					// primitive code. "[B" and "java.util.ArrayList" pass. "java.io.File" and
					// subpackages such as java.util.concurrent fail with InvalidClassException.
					if (!desc.getName().matches("\\[*(L?(java\\.(lang|util)\\.[A-Z][\\w$]*|(cn\\.ixlerix|com\\.dalroro)\\.[\\w.$]+);?|[BCDFIJSZ])"))
						throw new InvalidClassException(desc.getName(), "not a cache class");
					return super.resolveClass(desc);
				}
			};
			return ois.readObject();
		} finally {
			// The stream is closed even when readObject throws.
			in.close();
		}
	}

	/** 序列化保存到 path, 自动创建目录 */
	public static void saveObject(String path, Serializable object) {
		if (path == null)
			return;
		File file = getFile(path);
		File dir = file.getParentFile();
		// The mkdirs result is not checked; if it fails, opening the stream throws an IOException
		// that is logged below.
		if (dir != null && !dir.exists())
			dir.mkdirs();
		ObjectOutputStream oos = null;
		try {
			// Opening truncates an existing file, so a failure partway leaves a partial file;
			// readObject later fails on it and can delete it when deleteOnError is true.
			oos = new ObjectOutputStream(new FileOutputStream(file));
			// Every object in the graph must be Serializable; otherwise NotSerializableException,
			// an IOException, is logged here.
			oos.writeObject(object);
			oos.flush();
		} catch (IOException e) {
			LogUtil.error(TAG, "saveObject " + path, e);
		} finally {
			if (oos != null) {
				try {
					oos.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * saveCache, saveSerialData, saveSerializable, writeObject, writeSerial and writeCache are
	 * aliases of saveObject.
	 */
	public static void saveCache(String path, Serializable object) {
		saveObject(path, object);
	}

	public static void saveSerialData(String path, Serializable object) {
		saveObject(path, object);
	}

	public static void saveSerializable(String path, Serializable object) {
		saveObject(path, object);
	}

	public static void writeObject(String path, Serializable object) {
		saveObject(path, object);
	}

	public static void writeSerial(String path, Serializable object) {
		saveObject(path, object);
	}

	public static void writeCache(String path, Serializable object) {
		saveObject(path, object);
	}

	/** 删除缓存文件 */
	public static boolean deleteFile(String path) {
		if (path == null)
			return false;
		File file = getFile(path);
		// false both when the file is missing and when delete fails.
		return file.exists() && file.delete();
	}

	/**
	 * deleteCache and clearCache drop deleteFile's result.
	 */
	public static void deleteCache(String path) {
		deleteFile(path);
	}

	public static void clearCache(String path) {
		deleteFile(path);
	}

	/**
	 * 删除目录及其中所有文件.
	 * 
	 * @param keepDir 为 true 时只清空目录内容, 保留目录本身
	 */
	public static void deleteDirectory(String path, boolean keepDir) {
		if (path == null)
			return;
		File dir = getFile(path);
		if (!dir.exists())
			return;
		// Children are always deleted; keepDir only spares the top directory, so "hyt/x" with
		// keepDir true ends up empty but still there.
		deleteRecursive(dir, !keepDir);
	}

	private static void deleteRecursive(File file, boolean deleteSelf) {
		// listFiles gives null for a plain file, which ends the recursion there.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children)
				deleteRecursive(child, true);
		}
		// A failed delete is only logged, and its parent directory, no longer empty, then fails
		// too.
		if (deleteSelf && !file.delete())
			LogUtil.w(TAG, "delete failed: " + file);
	}

	/*------------------------------ assets 与文件 ------------------------------*/

	/** assets 的 dir 目录下是否有名为 name 的文件 */
	public static boolean hasAsset(Context context, String dir, String name) {
		try {
			// Lists only the entries directly under dir and matches the name exactly.
			String[] names = context.getAssets().list(dir);
			if (names != null) {
				for (String n : names) {
					if (n.equals(name))
						return true;
				}
			}
		} catch (IOException e) {
			LogUtil.error(TAG, "hasAsset " + dir + "/" + name, e);
		}
		return false;
	}

	/** 把 assets 的 assetDir 目录 (含子目录) 拷贝到 destDir */
	public static void copyAssets(Context context, String assetDir, String destDir) throws IOException {
		String[] names = context.getAssets().list(assetDir);
		if (names == null)
			return;
		File dest = new File(destDir);
		if (!dest.exists())
			dest.mkdirs();
		for (String name : names) {
			// An empty assetDir means the assets root, so no leading "/" is added.
			String assetPath = assetDir.length() == 0 ? name : assetDir + "/" + name;
			String[] children = context.getAssets().list(assetPath);
			// An entry with children is copied as a directory. One whose listing is empty is
			// opened as a file, so an empty asset directory makes open throw.
			if (children != null && children.length > 0) {
				copyAssets(context, assetPath, destDir + "/" + name);
			} else {
				InputStream in = context.getAssets().open(assetPath);
				copyToFile(in, new File(dest, name));
			}
		}
	}

	/** 把 assets 中的文件拷贝为 dest */
	public static boolean copyAssetToFile(Context context, File dest, String assetPath) {
		try {
			File dir = dest.getParentFile();
			if (dir != null && !dir.exists())
				dir.mkdirs();
			copyToFile(context.getAssets().open(assetPath), dest);
			return true;
		} catch (IOException e) {
			LogUtil.error(TAG, "copyAssetToFile " + assetPath, e);
			return false;
		}
	}

	/** 拷贝文件 */
	public static boolean copyFile(File src, File dest) {
		try {
			File dir = dest.getParentFile();
			if (dir != null && !dir.exists())
				dir.mkdirs();
			// A missing source throws FileNotFoundException, which is caught and turned into
			// false.
			copyToFile(new FileInputStream(src), dest);
			return true;
		} catch (IOException e) {
			LogUtil.error(TAG, "copyFile " + src + " -> " + dest, e);
			return false;
		}
	}

	/** 以 charset 读取整个文件, 失败返回 null */
	public static String readFile(String path, String charset) {
		if (path == null)
			return null;
		try {
			InputStream in = new FileInputStream(getFile(path));
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			copyStream(in, out);
			// The whole file is held in memory. A null charset means UTF-8, and an unknown charset
			// throws UnsupportedEncodingException, which turns into null.
			return out.toString(charset == null ? "UTF-8" : charset);
		} catch (IOException e) {
			LogUtil.error(TAG, "readFile " + path, e);
			return null;
		}
	}

	/**
	 * If the output cannot be opened, the input is closed here, because copyStream, which would
	 * close it, never runs.
	 */
	private static void copyToFile(InputStream in, File dest) throws IOException {
		OutputStream out;
		try {
			out = new FileOutputStream(dest);
		} catch (IOException e) {
			in.close();
			throw e;
		}
		copyStream(in, out);
	}

	private static void copyStream(InputStream in, OutputStream out) throws IOException {
		try {
			// Copies at most 8192 bytes per read, so a 20000-byte file takes at least three reads:
			// 8192, 8192 and 3616.
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1)
				out.write(buffer, 0, len);
			out.flush();
		} finally {
			in.close();
			out.close();
		}
	}
}
