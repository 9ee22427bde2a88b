/*
 * Receives load results from the tasks. It records the image and the status on the URL's shared
 * callback, with 1 for success and -1 for null. It removes the URL from pendingRequests so a later
 * request starts a fresh load, and wakes the CallbackThread.
 */
package com.dalroro.android.common.imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

class ImageResultHandler implements ImageLoadListener {
	final AsyncImageLoader imageLoader;
	final boolean cacheResult;

	ImageResultHandler(AsyncImageLoader imageLoader, boolean cacheResult) {
		super();
		this.imageLoader = imageLoader;
		this.cacheResult = cacheResult;
	}

	@Override
	public void onBitmapLoaded(Bitmap b, String url) {
		synchronized (imageLoader.pendingRequests) {
			ImageTaskCallback listener = imageLoader.pendingRequests
					.remove(url);
			listener.bitmap = b;
			if (b == null) {
				listener.status = -1;
			} else {
				listener.status = 1;
			}
			imageLoader.pendingRequests.notifyAll();
		}
	}

	@Override
	public void onDrawableLoaded(Drawable drawable, String url) {
		synchronized (imageLoader.pendingRequests) {
			ImageTaskCallback listener = imageLoader.pendingRequests
					.remove(url);
			listener.drawable = drawable;
			if (drawable == null) {
				listener.status = -1;
			} else {
				listener.status = 1;
				// At 10 or more entries, the first 6 keys in HashMap iteration order are evicted,
				// which is not oldest first; 10 entries drop to 4, then this put makes 5.
				if (imageLoader.drawableCache.size() >= 10) {
					synchronized (imageLoader.drawableCache) {
						Set<String> keys = imageLoader.drawableCache.keySet();
						Iterator<String> keyIter = keys.iterator();
						ArrayList<String> usedKeys = new ArrayList<String>();

						int count = 0;
						while (keyIter.hasNext()) {
							String k = keyIter.next();
							usedKeys.add(k);
							count++;
							// count is checked after adding, so the loop collects 6 keys, not 5.
							if (count > 5) {
								break;
							}
						}
						Iterator<String> usedKeyIter = usedKeys.iterator();
						while (usedKeyIter.hasNext()) {
							imageLoader.drawableCache
									.remove(usedKeyIter.next());
						}
					}
				}
				// Bitmap loads pass false, so only drawable results enter the cache, though
				// eviction above still runs.
				if (cacheResult) {
					synchronized (imageLoader.drawableCache) {
						imageLoader.drawableCache.put(url,
								new SoftReference<Drawable>(drawable));
					}
				}
			}
			imageLoader.pendingRequests.notifyAll();
		}
	}
}
