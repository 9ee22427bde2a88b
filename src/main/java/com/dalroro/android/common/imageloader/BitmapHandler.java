/*
 * Sends a bitmap result from a Message to the listener on the thread that created this handler; a
 * missing or non-Bitmap obj arrives as null.
 */
package com.dalroro.android.common.imageloader;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class BitmapHandler extends Handler {
	final AsyncImageLoader imageLoader;
	final ImageLoadedListener<Bitmap> listener;

	BitmapHandler(AsyncImageLoader imageLoader, ImageLoadedListener<Bitmap> listener) {
		super();
		this.imageLoader = imageLoader;
		this.listener = listener;
	}

	@Override
	public void handleMessage(Message msg) {
		Bitmap b = null;
		Object obj = msg.obj;
		if (obj != null && (obj instanceof Bitmap)) {
			b = (Bitmap) obj;
		}
		String imageUrl = msg.getData().getString("imageUrl");
		listener.imageLoaded(b, imageUrl);
	}
}
