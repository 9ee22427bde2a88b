/*
 * Loads images asynchronously for callers that pass a listener. One shared loader is built per
 * process; its constructor starts an ExecuteThread that moves tasks from loadQueue into the thread
 * pool, a CallbackThread that sends finished results from callbackQueue to each caller's Handler,
 * and a one-off cleanup task. Requests for the same URL share one ImageTaskCallback in
 * pendingRequests, so only the first one queues a load. ImageResultHandler marks that callback
 * done and wakes the CallbackThread. Loaded drawables are kept in a soft-reference cache keyed by
 * URL.
 */
package com.dalroro.android.common.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.dalroro.android.common.utils.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AsyncImageLoader {
	private static volatile AsyncImageLoader instance;
	/**
	 * Overwritten by every getInstance call; DelayedStartupTask reads whichever context was set
	 * last.
	 */
	static Context appContext;
	private static int corePoolSize = 3;// 初始线程池大小
	private static int maxPoolSize = 10;
	private static long keepAliveSeconds = 60;// 最长生存时间60秒
	private static int queueCapacity = 100;// 队列大小
	private static Object lock = new Object();
	/**
	 * With the default empty prefix, every URL passes the prefix check in loadLocalImage.
	 */
	private String urlPrefix = "";// 图片远程地址前缀
	private String localDirName = "";// sd卡本地图片项目路径
	/**
	 * Resolved from external storage on the first local load, then reused.
	 */
	private String storageRoot = null;
	private String cacheDir = "vendor/temp/images";
	boolean released = false;
	/**
	 * The pool has its own queue of 20. Once 10 threads are busy and 20 tasks wait,
	 * CallerRunsPolicy runs the task on the ExecuteThread itself, which pauses the draining of
	 * loadQueue.
	 */
	ThreadPoolExecutor threadPool = new ThreadPoolExecutor(corePoolSize,
			maxPoolSize, keepAliveSeconds, TimeUnit.SECONDS,
			new LinkedBlockingQueue<Runnable>(20),
			new ThreadPoolExecutor.CallerRunsPolicy());
	HashMap<String, SoftReference<Drawable>> drawableCache = new HashMap<String, SoftReference<Drawable>>();
	/**
	 * Holds one entry per URL while it loads. It is also the monitor that ImageResultHandler and
	 * CallbackThread use to hand over results.
	 */
	HashMap<String, ImageTaskCallback> pendingRequests = new HashMap<String, ImageTaskCallback>();
	LinkedBlockingQueue<ImageLoaderTask> loadQueue = new LinkedBlockingQueue<ImageLoaderTask>(
			queueCapacity);
	LinkedBlockingQueue<ListenerHandlerPair> callbackQueue = new LinkedBlockingQueue<ListenerHandlerPair>(
			queueCapacity);

	private AsyncImageLoader() {
		newExecuteThread().start();
		newCallbackThread().start();
		new Thread(new DelayedStartupTask(this)).start();
	}

	/**
	 * Double-checked creation under lock; later calls only replace appContext.
	 */
	public static AsyncImageLoader getInstance(Context context) {
		AsyncImageLoader.appContext = context;
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new AsyncImageLoader();
				}
			}
		}
		return instance;
	}

	private Thread newExecuteThread() {// 线程执行
		return new Thread(new ExecuteThread(this));
	}

	private Thread newCallbackThread() {// 线程调度
		return new Thread(new CallbackThread(this));
	}

	/**
	 * 加载图片
	 * 
	 * @param context
	 *            上下文
	 * @param imageUrl
	 *            图片的软件服务器路径
	 * @param listener
	 *            图片加载回调函数
	 * @return 始终返回 null，结果通过回调函数返回
	 */
	public synchronized Bitmap loadBitmap(Context context, String imageUrl,
			int sampleSize, ImageLoadedListener<Bitmap> listener) {
		if (TextUtils.isEmpty(imageUrl)) {
			return null;
		}

		// Handler() binds to the calling thread's Looper, so with a listener this must run on a
		// Looper thread; the listener then runs there.
		Handler handler = null;
		if (listener != null) {
			handler = new BitmapHandler(this, listener);
		}

		// Carries only the URL. It is sent when queueing fails, so the listener receives a null
		// image.
		Message msg = Message.obtain();
		msg.getData().putString("imageUrl", imageUrl);

		// A later request for a URL that is still loading only adds its listener; the first
		// request's task serves both.
		ImageTaskCallback taskCallback = pendingRequests.get(imageUrl);
		if (taskCallback == null) {
			// 2 marks a bitmap request; CallbackThread treats only 1 as a drawable.
			taskCallback = new ImageTaskCallback(imageUrl, 2);

			pendingRequests.put(imageUrl, taskCallback);
			// 将 Task 加入队列
			BitmapLoadTask task = new BitmapLoadTask(context, imageUrl, cacheDir,
					true, sampleSize, newResultCallback(false));

			// 添加失败，再次加入
			boolean b = loadQueue.offer(task);
			if (!b) {
				b = loadQueue.offer(task);
			}
			// 再加入队列失败
			if (!b) {
				// Dropping the entry lets the next request for this URL try a fresh load.
				pendingRequests.remove(imageUrl);
				if (handler != null) {
					handler.sendMessage(msg);
				}
				return null;
			}
		}

		// 放入完成执行回调队列
		ListenerHandlerPair queueElem = new ListenerHandlerPair(taskCallback,
				handler);
		boolean b = callbackQueue.offer(queueElem);

		// 添加失败，删除旧任务，再次加入
		if (!b) {
			// Discards the oldest waiting pair to make room, so that earlier caller's listener is
			// never called.
			LogUtil.i("add ImageCallback Task", "队列已满,丢弃旧任务！"
					+ callbackQueue.poll());
			b = callbackQueue.offer(queueElem);
		}

		// 再次加入失败回调函数
		if (!b && handler != null) {
			handler.sendMessage(msg);
		}

		return null;
	}

	/**
	 * 加载图片
	 * 
	 * @param context
	 *            上下文
	 * @param imageUrl
	 *            图片的软件服务器路径
	 * @param listener
	 *            图片加载回调函数
	 * @return 如果图片在软引用缓存中命中则直接返回，否则返回 null
	 */
	public synchronized Drawable loadDrawable(Context context, String imageUrl,
			ImageLoadedListener<Drawable> listener) {
		if (TextUtils.isEmpty(imageUrl)) {
			return null;
		}

		// A cache hit returns the drawable directly without calling the listener.
		if (drawableCache.containsKey(imageUrl)) {// 软引用缓存中
			SoftReference<Drawable> softReference = drawableCache
					.get(imageUrl);
			Drawable drawable = softReference.get();
			if (drawable != null) {
				return drawable;
			}
		}
		Handler handler = null;
		if (listener != null) {
			handler = new DrawableHandler(this, listener);
		}

		Message msg = Message.obtain();
		msg.getData().putString("imageUrl", imageUrl);

		ImageTaskCallback taskCallback = pendingRequests.get(imageUrl);
		if (taskCallback == null) {
			taskCallback = new ImageTaskCallback(imageUrl, 1);
			pendingRequests.put(imageUrl, taskCallback);
			// 将 Task 加入队列
			ImageLoaderTask task = new ImageLoaderTask(context, imageUrl,
					cacheDir, true, newResultCallback(true));
			// 添加失败，再次加入
			boolean b = loadQueue.offer(task);
			if (!b) {
				b = loadQueue.offer(task);
			}
			// 再加入队列失败
			if (!b) {
				pendingRequests.remove(imageUrl);
				if (handler != null) {
					handler.sendMessage(msg);
				}
				return null;
			}
		}

		// 放入完成执行回调队列
		ListenerHandlerPair queueElem = new ListenerHandlerPair(taskCallback,
				handler);
		boolean b = callbackQueue.offer(queueElem);
		// 添加失败，再次加入
		if (!b) {
			// Unlike loadBitmap, nothing old is discarded before the retry.
			b = callbackQueue.offer(queueElem);
		}

		// 再次加入失败回调函数
		if (!b && handler != null) {
			handler.sendMessage(msg);
		}
		return null;
	}

	public ImageLoadListener newResultCallback(boolean cacheResult) {
		return new ImageResultHandler(this, cacheResult);
	}

	/**
	 * 加载本地图片
	 */
	public <T> T loadLocalImage(Class<T> clazz, String url, int sampleSize) {
		T result = null;
		// Example: urlPrefix "/img", localDirName "proj" and url "/img/a/b.png" give storageRoot +
		// "/proj/a/b.png". A missing file, a failed decode or a type other than Drawable or Bitmap
		// returns null.
		if (url.startsWith(urlPrefix)) {
			if (storageRoot == null) {
				storageRoot = Environment.getExternalStorageDirectory()
						.getPath();
			}
			url = url.substring(urlPrefix.length());
			String filename = storageRoot + "/" + localDirName + url;
			File file = new File(filename);
			if (file.exists()) {
				LogUtil.i("--------loadLocalImage", filename);
				if (Drawable.class.isAssignableFrom(clazz)) {
					try {
						@SuppressWarnings("unchecked")
						T image = (T) Drawable.createFromPath(filename);
						result = image;
					} catch (Exception e) {
						LogUtil.e("AsyncImageLoader", "load Drawable error,filename"
								+ filename, e);
					}
				} else if (Bitmap.class.isAssignableFrom(clazz)) {
					long flength = file.length();
					FileInputStream fis = null;
					try {
						fis = new FileInputStream(file);
						// A value of 0 or less lets BitmapLoadTask choose the sample size from the
						// file length.
						if (sampleSize <= 0) {
							sampleSize = BitmapLoadTask
									.sampleSizeFor(flength);
						}
						@SuppressWarnings("unchecked")
						T image = (T) BitmapLoadTask.decodeSampled(
								fis, sampleSize);
						result = image;
					} catch (Exception e) {
						LogUtil.e("AsyncImageLoader loadLocalImage", "Load Bitmap error,filename="
								+ filename, e);
					} finally {
						if (fis != null) {
							try {
								fis.close();
							} catch (Exception e) {
							}
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * 清除缓存
	 */
	public void clearCache() {
		// Clears only the in-memory soft cache; pending requests and files on disk are kept.
		drawableCache.clear();
	}

	/** 设置线程池最大数量 **/
	public void setMaxThreads(int maxThreads) {
		if (threadPool != null) {
			// ThreadPoolExecutor throws IllegalArgumentException for values of 0 or less, or below
			// the core size of 3.
			threadPool.setMaximumPoolSize(maxThreads);
		}
	}

	public void removeCachedDrawable(String imageUrl) {
		drawableCache.remove(imageUrl);
	}

	public void configure(String cacheDir, String urlPrefix, String localDirName) {
		this.cacheDir = cacheDir;
		this.urlPrefix = urlPrefix;
		this.localDirName = localDirName;
	}

	/**
	 * The queue loops check released only after their current take() returns. The next getInstance
	 * builds a new loader with new threads.
	 */
	public void release() {
		released = true;
		threadPool.shutdown();
		instance = null;
	}
}
