/*
 * Sends a drawable result from a Message to the listener on the thread that created this handler;
 * a missing or non-Drawable obj arrives as null.
 */
package com.dalroro.android.common.imageloader;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

class DrawableHandler extends Handler {
	final AsyncImageLoader imageLoader;
	final ImageLoadedListener<Drawable> listener;

	DrawableHandler(AsyncImageLoader imageLoader,
			ImageLoadedListener<Drawable> listener) {
		super();
		this.imageLoader = imageLoader;
		this.listener = listener;
	}

	@Override
	public void handleMessage(Message msg) {
		Drawable d = null;
		Object obj = msg.obj;
		if (obj != null && (obj instanceof Drawable)) {
			d = (Drawable) obj;
		}
		String imageUrl = msg.getData().getString("imageUrl");
		listener.imageLoaded(d, imageUrl);
	}
}
