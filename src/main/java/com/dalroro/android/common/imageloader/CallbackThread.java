/*
 * Sends finished requests to their callers. It takes each listener/handler pair from
 * callbackQueue. A pair whose load is still pending, with status neither 1 nor -1, goes back on
 * the queue. A done pair is sent to its Handler, with the cached drawable preferred for drawable
 * requests.
 */
package com.dalroro.android.common.imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.dalroro.android.common.utils.LogUtil;

import java.lang.ref.SoftReference;

class CallbackThread implements Runnable {
	final AsyncImageLoader imageLoader;

	CallbackThread(AsyncImageLoader imageLoader) {
		super();
		this.imageLoader = imageLoader;
	}

	@Override
	public void run() {
		Message msg;
		Handler handler;
		SoftReference<Drawable> sf;
		Drawable drawable;
		Bitmap bitmap;
		while (!imageLoader.released) {
			try {
				ListenerHandlerPair queueElem = imageLoader.callbackQueue
						.take();
				ImageTaskCallback listener = queueElem.listener;
				msg = Message.obtain();
				handler = queueElem.handler;
				// Holding the pendingRequests monitor keeps ImageResultHandler from changing
				// status or results while they are read.
				synchronized (imageLoader.pendingRequests) {
					String url = listener.url;
					int status = listener.status;
					if (listener.type == 1) {// drawable
						sf = imageLoader.drawableCache.get(url);
						if (sf != null) {// 取得了软引用
							drawable = sf.get();
							if (drawable != null) {// 成功
								if (handler != null) {
									msg.obj = drawable;
									msg.getData().putString("imageUrl", url);
									handler.sendMessage(msg);
								}
							} else if (status != -1 && status != 1) {
								synchronized (imageLoader.drawableCache) {
									imageLoader.drawableCache.remove(url);
								}
								imageLoader.callbackQueue.offer(queueElem);
							} else {
								if (handler != null) {
									// Load finished but no cached drawable is live, so the
									// drawable kept on the callback goes out; after a failed load
									// it is null.
									msg.obj = listener.drawable;
									msg.getData().putString("imageUrl", url);
									handler.sendMessage(msg);
								}
							}
						} else {// 软引用缓存中没有
							if (status != -1 && status != 1) {
								imageLoader.callbackQueue.offer(queueElem);
							} else {
								if (handler != null) {
									msg.obj = listener.drawable;
									msg.getData().putString("imageUrl", url);
									handler.sendMessage(msg);
								}
							}
						}
					} else {// bitmap
						if (status != -1 && status != 1) {// 未返回
							imageLoader.callbackQueue.offer(queueElem);
						} else {// 已返回
							bitmap = listener.bitmap;
							if (handler != null) {
								msg.obj = listener.bitmap;
								msg.getData().putString("imageUrl", url);
								handler.sendMessage(msg);
							} else {
								// No one will receive this bitmap, so it is recycled to free its
								// pixels.
								if (bitmap != null) {
									bitmap.recycle();
									listener.bitmap = null;// for GC;
								}
							}
						}
					}
					// Releases the lock until notifyAll from ImageResultHandler or 100 ms pass, so
					// requeued pairs are not re-checked in a tight loop.
					imageLoader.pendingRequests.wait(100);
				}
			} catch (InterruptedException e) {
				LogUtil.i("AsyncImageLoader", "CallbackThread", e);
			}
		}
	}
}
